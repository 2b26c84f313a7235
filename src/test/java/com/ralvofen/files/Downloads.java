package com.ralvofen.files;

import java.io.ByteArrayOutputStream;

/**
 * Download files for the tests, laid out byte by byte as ../shared/PROJECT.md describes them.
 * Driver card: activity on DAY - 3, DAY - 2 and DAY (none on DAY - 1). Vehicle unit: activity on
 * DAY - 2 and DAY.
 */
public final class Downloads {
    /** 2024-03-10 00:00 UTC, the newest day with activity. */
    public static final long DAY = 1710028800L;
    public static final long ONE_DAY = 86400L;
    public static final long VALIDITY_BEGIN = DAY - 400 * ONE_DAY;
    public static final long EXPIRY = DAY + 1000 * ONE_DAY;

    public static final String DRIVER_CARD_NUMBER = "DF000012345670";
    public static final String WORKSHOP_CARD_NUMBER = "W000000000123";
    public static final String VIN = "WDB9634031L123456";

    private Downloads() {
    }

    // ---- byte helpers ----

    /** Big-endian unsigned value in length bytes. */
    public static byte[] u(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--, value >>= 8) {
            bytes[i] = (byte) value;
        }
        return bytes;
    }

    public static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    public static byte[] repeat(byte[] part, int times) {
        byte[][] parts = new byte[times][];
        java.util.Arrays.fill(parts, part);
        return cat(parts);
    }

    /** IA5 text padded with spaces. */
    public static byte[] ia5(String text, int length) {
        byte[] bytes = new byte[length];
        java.util.Arrays.fill(bytes, (byte) ' ');
        byte[] ascii = text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        System.arraycopy(ascii, 0, bytes, 0, ascii.length);
        return bytes;
    }

    /** Code page 1 (ISO/IEC 8859-1), then the text padded with spaces. */
    public static byte[] name(String text, int length) {
        return cat(u(1, 1), ia5(text, length - 1));
    }

    /** Card section: tag, type (the occurrence), length, data. */
    public static byte[] section(String tag, int type, byte[] data) {
        return cat(u(Integer.parseInt(tag, 16), 2), u(type, 1), u(data.length, 2), data);
    }

    /** Gen-2 record array: record type, record size, number of records, records. */
    public static byte[] records(int recordType, int size, byte[]... records) {
        return cat(u(recordType, 1), u(size, 2), u(records.length, 2), cat(records));
    }

    /** FullCardNumber of a driver card issued by Germany (13); gen 2 adds the generation. */
    public static byte[] fullCardNumber(String cardNumber, int generation) {
        byte[] number = cat(u(1, 1), u(13, 1), ia5(cardNumber, 16));
        return generation == 1 ? number : cat(number, u(2, 1));
    }

    /** ActivityChangeInfo word: slot, crew, card status, activity, minutes. */
    public static byte[] change(int slot, int crew, int cardStatus, int activity, int minutes) {
        return u(slot << 15 | crew << 14 | cardStatus << 13 | activity << 11 | minutes, 2);
    }

    /** ActivityDailyRecord of the card's 0504 cyclic buffer. */
    public static byte[] activityDay(int previousLength, long date, int distance, byte[]... changes) {
        byte[] words = cat(changes);
        return cat(u(previousLength, 2), u(12 + words.length, 2), u(date, 4), u(0x0123, 2), u(distance, 2), words);
    }

    // ---- cards ----

    /** The 0002 and 0501 sections alone: a card with no data sections. */
    public static byte[] cardStart(int equipmentType) {
        return cat(section("0002", 0, new byte[25]),
                section("0501", 0, cat(u(equipmentType, 1), u(0x0100, 2), new byte[7])));
    }

    private static byte[] identificationStart(int nation, String cardNumber) {
        return cat(u(nation, 1), ia5(cardNumber, 16), name("KBA", 36),
                u(VALIDITY_BEGIN - ONE_DAY, 4), u(VALIDITY_BEGIN, 4), u(EXPIRY, 4));
    }

    /** 0520 of a driver card. */
    public static byte[] driverIdentification(int nation, String cardNumber, String surname, String firstNames) {
        return cat(identificationStart(nation, cardNumber), name(surname, 36), name(firstNames, 36),
                new byte[] {0x19, (byte) 0x80, 0x07, 0x15}, ia5("en", 2));
    }

    /** The driver card's 0504: three days, oldest at offset 0 of the buffer. */
    public static byte[] driverActivity() {
        byte[] first = activityDay(0, DAY - 3 * ONE_DAY, 120, change(0, 0, 0, 3, 360), change(0, 0, 0, 0, 600));
        byte[] second = activityDay(first.length, DAY - 2 * ONE_DAY, 80,
                change(0, 1, 0, 2, 420), change(0, 1, 0, 3, 480), change(1, 0, 1, 1, 900));
        byte[] third = activityDay(second.length, DAY, 40, change(0, 0, 0, 3, 300));
        return cat(u(0, 2), u(first.length + second.length, 2), first, second, third, new byte[20]);
    }

    /** A driver card with its data sections under type 0 (gen 1) or type 2 (gen 2). */
    public static byte[] driverCard(int type) {
        int g2 = type == 2 ? 1 : 0;
        byte[] vehicle1 = cat(u(1000, 3), u(1250, 3), u(DAY - 3 * ONE_DAY + 3600, 4), u(DAY - 2 * ONE_DAY + 7200, 4),
                u(13, 1), name("B AB 123", 14), u(0x0042, 2), new byte[17 * g2]);
        byte[] vehicle2 = cat(u(1250, 3), u(1290, 3), u(DAY + 3600, 4), u(DAY + 7200, 4),
                u(38, 1), name("12-ABC-3", 14), u(0x0043, 2), new byte[17 * g2]);
        byte[] place1 = cat(u(DAY - 3 * ONE_DAY + 3600, 4), u(0, 1), u(13, 1), u(0, 1), u(1000, 3), new byte[11 * g2]);
        byte[] place2 = cat(u(DAY + 7200, 4), u(1, 1), u(17, 1), u(0, 1), u(1290, 3), new byte[11 * g2]);
        byte[] condition1 = cat(u(DAY - 2 * ONE_DAY + 3600, 4), u(1, 1));
        byte[] condition2 = cat(u(DAY - 2 * ONE_DAY + 7200, 4), u(2, 1));
        return cat(cardStart(1),
                section("0520", type, driverIdentification(13, DRIVER_CARD_NUMBER + "01", "MUSTERMANN", "ERIKA")),
                section("0521", type, cat(name("KBA", 36), u(13, 1), ia5("B072RRE2I55", 16))),
                section("0504", type, driverActivity()),
                section("0505", type, cat(u(1, 2), vehicle1, vehicle2, new byte[31 + 17 * g2])),
                section("0506", type, cat(u(1, 1 + g2), place1, place2, new byte[10 + 11 * g2])),
                section("0522", type, cat(new byte[2 * g2], condition1, condition2, new byte[5])));
    }

    /** A workshop card: 0501 equipment type 2 and the 211-byte 0520. */
    public static byte[] workshopCard() {
        return cat(cardStart(2), section("0520", 0, cat(identificationStart(17, WORKSHOP_CARD_NUMBER + "101"),
                name("GARAGE DUPONT", 36), name("1 RUE DE PARIS", 36), name("DUPONT", 36), name("JEAN", 36),
                ia5("fr", 2))));
    }

    // ---- vehicle units ----

    private static byte[] cardIWRecord(int generation, int slot, long inserted, long withdrawn) {
        return cat(name("MUSTERMANN", 36), name("ERIKA", 36), fullCardNumber(DRIVER_CARD_NUMBER + "01", generation),
                u(EXPIRY, 4), u(inserted, 4), u(1000, 3), u(slot, 1), u(withdrawn, 4), u(1040, 3),
                u(0, 1), name("", 14), u(0, 4), new byte[generation - 1], u(0, 1));
    }

    private static byte[] placeRecord(int generation, long time) {
        byte[] gnss = generation == 1 ? new byte[0] : cat(u(time, 4), u(25, 1), u(51305, 3), u(-120, 3));
        return cat(fullCardNumber(DRIVER_CARD_NUMBER + "01", generation), u(time, 4), u(0, 1), u(13, 1), u(0, 1),
                u(1000, 3), gnss);
    }

    private static byte[] faultOrEvent(int generation, int type, int purpose, long begin, boolean event) {
        byte[] card = fullCardNumber(DRIVER_CARD_NUMBER + "01", generation);
        byte[] cards = cat(card, new byte[card.length], card, new byte[card.length]);
        byte[] tail = cat(event ? u(1, 1) : new byte[0], generation == 1 ? new byte[0] : cat(u(0x12, 1), u(0xABCDEF, 3)));
        return cat(u(type, 1), u(purpose, 1), u(begin, 4), u(begin + 600, 4), cards, tail);
    }

    private static byte[] identification(int generation) {
        return cat(name("VDO", 36), name("SCHWALBACH", 36), ia5("1381.1234567890", 16), u(123, 4), u(0x0714, 2),
                u(1, 1), u(0x21, 1), ia5("0214", 4), u(VALIDITY_BEGIN, 4), u(VALIDITY_BEGIN, 4),
                ia5("e1-84", 8 * generation), new byte[2 * (generation - 1)]);
    }

    private static byte[] calibration(int purpose, int nation) {
        return cat(u(purpose, 1), name("GARAGE", 36), name("STREET", 36), fullCardNumber(WORKSHOP_CARD_NUMBER + "101", 1),
                u(EXPIRY, 4), ia5(VIN, 17), u(nation, 1), name("", 14), new byte[222 - 127]);
    }

    /**
     * A gen-1 download: 7601, a 7602 block for DAY - 2 and DAY (two card insertions and three
     * activity changes on DAY, one of each on DAY - 2), 7603 with one fault and two events, 7605.
     */
    public static byte[] vehicleUnitG1(int nation, String registration) {
        byte[] overview = cat(new byte[194 * 2], ia5(VIN, 17), u(nation, 1), name(registration, 14),
                u(DAY + 50000, 4), u(DAY - 30 * ONE_DAY, 4), u(DAY + 40000, 4), u(0, 1),
                u(DAY + 45000, 4), fullCardNumber(DRIVER_CARD_NUMBER + "01", 1), name("SPEDITION", 36),
                u(0, 1), u(0, 1), new byte[128]);
        byte[] olderDay = cat(u(DAY - 2 * ONE_DAY, 4), u(900, 3),
                u(1, 2), cardIWRecord(1, 0, DAY - 2 * ONE_DAY + 3600, DAY - 2 * ONE_DAY + 7200),
                u(1, 2), change(0, 0, 0, 3, 60), u(0, 1), u(0, 2), new byte[128]);
        byte[] newestDay = cat(u(DAY, 4), u(1000, 3),
                u(2, 2), cardIWRecord(1, 0, DAY + 3600, DAY + 7200), cardIWRecord(1, 1, DAY + 3600, DAY + 7200),
                u(3, 2), change(0, 0, 0, 3, 60), change(0, 0, 0, 2, 120), change(1, 1, 1, 0, 180),
                u(1, 1), placeRecord(1, DAY + 3600), u(1, 2), cat(u(DAY + 4000, 4), u(3, 1)), new byte[128]);
        byte[] faultsEvents = cat(u(1, 1), faultOrEvent(1, 0x31, 0x00, DAY - 3600, false),
                u(2, 1), faultOrEvent(1, 0x05, 0x01, DAY + 1000, true), faultOrEvent(1, 0x85, 0x81, DAY + 2000, true),
                new byte[9], u(0, 1), u(0, 1), new byte[128]);
        byte[] technical = cat(identification(1), new byte[20], u(1, 1), new byte[167], new byte[128]);
        return cat(u(0x7601, 2), overview, u(0x7602, 2), olderDay, u(0x7602, 2), newestDay,
                u(0x7603, 2), faultsEvents, u(0x7605, 2), technical);
    }

    /**
     * A gen-2 download: 7621, 7622 blocks for DAY and then DAY - 2 (newest first), 7623 with one
     * fault and one event, 7625 with two calibrations: the newer one gives the nation.
     */
    public static byte[] vehicleUnitG2(int nation, String registration) {
        byte[] signature = records(8, 64, new byte[64]);
        byte[] overview = cat(records(10, 17, ia5(VIN, 17)), records(11, 14, name(registration, 14)),
                records(3, 4, u(DAY + 50000, 4)), records(19, 8, cat(u(DAY - 30 * ONE_DAY, 4), u(DAY + 40000, 4))),
                records(20, 59, cat(u(DAY + 45000, 4), fullCardNumber(DRIVER_CARD_NUMBER + "01", 2), name("SPEDITION", 36))),
                signature);
        byte[] newestDay = cat(records(6, 4, u(DAY, 4)), records(5, 3, u(1000, 3)),
                records(13, 131, cardIWRecord(2, 0, DAY + 3600, DAY + 7200), cardIWRecord(2, 1, DAY + 3600, DAY + 7200)),
                records(1, 2, change(0, 0, 0, 3, 60), change(0, 0, 0, 2, 120), change(1, 1, 1, 0, 180)),
                records(28, 40, placeRecord(2, DAY + 3600)), records(22, 56), records(9, 5, cat(u(DAY + 4000, 4), u(3, 1))),
                signature);
        byte[] olderDay = cat(records(6, 4, u(DAY - 2 * ONE_DAY, 4)), records(5, 3, u(900, 3)),
                records(13, 131, cardIWRecord(2, 0, DAY - 2 * ONE_DAY + 3600, DAY - 2 * ONE_DAY + 7200)),
                records(1, 2, change(0, 0, 0, 3, 60)), records(28, 40), records(22, 56), records(9, 5), signature);
        byte[] faultsEvents = cat(records(24, 90, faultOrEvent(2, 0x36, 0x07, DAY - 3600, false)),
                records(21, 91, faultOrEvent(2, 0x0B, 0x02, DAY + 1000, true)), signature);
        byte[] technical = cat(records(25, 126, identification(2)),
                records(12, 222, calibration(1, 6), calibration(6, 40), calibration(4, nation), calibration(6, 41)),
                signature);
        return cat(u(0x7621, 2), overview, u(0x7622, 2), newestDay, u(0x7622, 2), olderDay,
                u(0x7623, 2), faultsEvents, u(0x7625, 2), technical);
    }
}
