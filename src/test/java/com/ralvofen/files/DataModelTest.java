package com.ralvofen.files;

import static com.ralvofen.files.Downloads.*;
import static org.junit.Assert.*;

import com.ralvofen.files.dataModel.*;
import com.ralvofen.system.TimeReal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DataModelTest {

    static TimeReal t(long seconds) {
        return new TimeReal(seconds);
    }

    /** Name and IA5 fields without their trailing space padding. */
    static String text(String padded) {
        return padded.replaceFirst(" +$", "");
    }

    static byte[] put(byte[] bytes, int offset, byte[] value) {
        System.arraycopy(value, 0, bytes, offset, value.length);
        return bytes;
    }

    /** Each change as slot, driving status, card status, activity, then @ minutes after day. */
    static String changes(List<ActivityChangeInfo> list, long day) {
        StringBuilder text = new StringBuilder();
        for (ActivityChangeInfo c : list) {
            text.append(String.format(" %d%d%d%d@%d", c.slot, c.drivingStatus, c.cardStatus, c.activity,
                    (c.time.getTicks() - day) / 60));
        }
        return text.toString().trim();
    }

    /** 0504 whose oldest record is not at offset 0 and whose middle record wraps past the end. */
    static byte[] wrappedActivityCard() {
        byte[] a = activityDay(0, DAY - 3 * ONE_DAY, 10, change(0, 0, 0, 3, 60));
        byte[] b = activityDay(a.length, DAY - 2 * ONE_DAY + 5000, 20,
                change(1, 1, 1, 3, 1439), change(0, 0, 1, 2, 0), change(0, 1, 0, 1, 30));
        byte[] c = activityDay(b.length, DAY, 30, change(0, 0, 0, 0, 5));
        byte[] days = cat(a, b, c);
        byte[] ring = new byte[60];
        int oldest = ring.length - a.length - 7;
        for (int i = 0; i < days.length; i++) {
            ring[(oldest + i) % ring.length] = days[i];
        }
        int newest = (oldest + a.length + b.length) % ring.length;
        return cat(driverCard(0), section("0504", 0, cat(u(oldest, 2), u(newest, 2), ring)));
    }

    @Test
    public void cyclicActivityBufferAndCardChangeWords() {
        ActivityDailyRecordCollection days = (ActivityDailyRecordCollection)
                new TachographFile(wrappedActivityCard()).getDriverCard().getDataModel("0504", 0);
        assertEquals(3, days.size());
        assertEquals(t(DAY - 3 * ONE_DAY), days.getOldest().activityRecordDate);
        assertEquals(t(DAY), days.getNewest().activityRecordDate);
        ActivityDailyRecord wrapped = days.get(1);
        assertEquals(t(DAY - 2 * ONE_DAY), wrapped.activityRecordDate);
        assertEquals(20, wrapped.activityDayDistance);
        assertEquals("1313@1439 0212@0 0101@30", changes(wrapped.getActivityChangeInfos(), DAY - 2 * ONE_DAY));
        assertEquals(30, days.get(2).activityDayDistance);
    }

    @Test
    public void readsAreUnsignedBigEndianAndCodePagesDecode() {
        byte[] id = driverIdentification(13, DRIVER_CARD_NUMBER + "01", "", "");
        put(id, 65, cat(u(80, 1), ia5("\u00E9\u00F7\u00E1\u00EE\u00EF\u00F7", 35)));
        put(id, 101, cat(u(0xFF, 1), ia5("ANNA", 35)));
        byte[] vehicle = cat(u(0xFFFFFF, 3), u(0x800000, 3), u(0x80000000L, 4), u(0xFFFFFFFFL, 4), u(0xFD, 1),
                u(2, 1), ia5("\u00A3\u00D3D\u00AC", 13), u(0x9876, 2));
        DriverCard card = new TachographFile(cat(driverCard(0), section("0520", 0, id),
                section("0505", 0, cat(u(0, 2), vehicle)))).getDriverCard();
        assertEquals("\u0418\u0412\u0410\u041D\u041E\u0412", text(card.getCardHolderSurname()));
        assertEquals("ANNA", text(card.getCardHolderFirstNames()));

        VehiclesUsedRecord used = ((VehiclesUsedRecordCollection_G1) card.getDataModel("0505", 0)).get(0);
        assertEquals(16777215, used.vehicleOdometerBegin);
        assertEquals(8388608, used.vehicleOdometerEnd);
        assertEquals(0x80000000L * 1000, used.vehicleFirstUse.toDate().getTime());
        assertTrue(used.vehicleFirstUse.compareTo(t(0x7FFFFFFF)) > 0);
        assertEquals(TimeReal.maxValue, used.vehicleLastUse);
        assertEquals("EC", NationAlpha.getNationAlpha(used.vehicleRegistrationNation));
        assertEquals("\u0141\u00D3D\u0179", text(used.vehicleRegistrationNumber));
        assertEquals("9876", used.vuDataBlockCounter);
    }

    @Test
    public void datesAreUtcWhateverTheDefaultTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        try {
            for (String zone : new String[] {"Etc/GMT+12", "Pacific/Kiritimati"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
                format.setTimeZone(utc);
                Calendar birth = new GregorianCalendar(utc);
                birth.clear();
                birth.set(1980, Calendar.JULY, 15);
                DriverCard card = new TachographFile(wrappedActivityCard()).getDriverCard();
                assertEquals(format.format(birth.getTime()), card.getCardHolderBirthDate().toString());
                assertEquals(format.format(new Date(EXPIRY * 1000)), card.getCardExpiryDate().toDateString(DateFormat.SHORT));
                assertEquals(format.format(new Date((DAY - 1) * 1000)), t(DAY - 1).toDateString(DateFormat.SHORT));
                ActivityDailyRecordCollection days = (ActivityDailyRecordCollection) card.getDataModel("0504", 0);
                assertEquals(t(DAY - 2 * ONE_DAY), days.get(1).activityRecordDate);
            }
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    static byte[] tlv(int tag, byte[] value) {
        int n = value.length;
        byte[] length = n < 0x80 ? u(n, 1) : n < 0x100 ? cat(u(0x81, 1), u(n, 1)) : cat(u(0x82, 1), u(n, 2));
        return cat(u(tag, tag > 0xFF ? 2 : 1), length, value);
    }

    @Test
    public void certificateG2DecodesNestedElements() {
        byte[] key = cat(tlv(0x06, new byte[9]), tlv(0x86, cat(u(4, 1), repeat(u(0xA5, 1), 96))));
        byte[] authority = ia5("EUR-CA01", 8);
        byte[] holder = u(0x0102030405060708L, 8);
        byte[] authorisation = ia5("FF-VU", 7);
        byte[] signature = repeat(u(0x5A, 1), 96);
        byte[] body = cat(tlv(0x5F29, u(1, 1)), tlv(0x42, authority), tlv(0x5F4C, authorisation), tlv(0x7F49, key),
                tlv(0x5F20, holder), tlv(0x5F25, u(DAY, 4)), tlv(0x5F24, u(0xF0000000L, 4)), tlv(0x53, u(7, 2)));
        byte[] certificate = tlv(0x7F21, cat(tlv(0x7F4E, body), tlv(0x5F37, signature)));
        assertEquals(0x81, certificate[7] & 0xFF);
        assertEquals(0x82, certificate[2] & 0xFF);

        Certificate_G2 decoded = new Certificate_G2(certificate);
        assertEquals(1, decoded.certificateProfileIdentifier);
        assertArrayEquals(authority, decoded.certificateAuthorityReference);
        assertArrayEquals(authorisation, decoded.certificateHolderAuthorisation);
        assertArrayEquals(key, decoded.publicKey);
        assertArrayEquals(holder, decoded.certificateHolderReference);
        assertEquals(t(DAY), decoded.certificateEffectiveDate);
        assertEquals(t(0xF0000000L), decoded.certificateExpirationDate);
        assertArrayEquals(signature, decoded.certificateSignature);
        assertSame(certificate, decoded.toBytes());
        assertNull(new Certificate_G2(Arrays.copyOf(certificate, certificate.length - 1)).certificateSignature);
    }

    @Test
    public void driverCardApplicationIdentificationG1() {
        DriverCardApplicationIdentification_G1 id = new DriverCardApplicationIdentification_G1(
                cat(u(1, 1), u(0x0100, 2), u(12, 1), u(24, 1), u(13776, 2), u(200, 2), u(0xC8, 1)));
        assertEquals("[1, 0100, 12, 24, 13776, 200, 200]", Arrays.toString(new Object[] {id.typeOfTachographCardID,
                id.cardStructureVersion, id.noOfEventsPerType, id.noOfFaultsPerType, id.activityStructureLength,
                id.noOfCardVehicleRecords, id.noOfCardPlaceRecords}));
    }

    @Test
    public void driverCardApplicationIdentificationG2() {
        DriverCardApplicationIdentification_G2 id = new DriverCardApplicationIdentification_G2(cat(u(1, 1),
                u(0x0200, 2), u(12, 1), u(24, 1), u(13776, 2), u(304, 2), u(1120, 2), u(252, 2), u(56, 2), u(400, 2)));
        assertEquals("[1, 0200, 12, 24, 13776, 304, 1120, 252, 56, 400]", Arrays.toString(new Object[] {
                id.typeOfTachographCardID, id.cardStructureVersion, id.noOfEventsPerType, id.noOfFaultsPerType,
                id.activityStructureLength, id.noOfCardVehicleRecords, id.noOfCardPlaceRecords,
                id.noOfGNSSCDRecords, id.noOfSpecificConditionRecords, id.noOfCardVehicleUnitRecords}));
    }

    @Test
    public void workshopCardApplicationIdentificationG1() {
        WorkshopCardApplicationIdentification_G1 id = new WorkshopCardApplicationIdentification_G1(
                cat(u(2, 1), u(0x0100, 2), u(3, 1), u(6, 1), u(429, 2), u(4, 2), u(6, 1), u(255, 1)));
        assertEquals("[2, 0100, 3, 6, 429, 4, 6, 255]", Arrays.toString(new Object[] {id.typeOfTachographCardID,
                id.cardStructureVersion, id.noOfEventsPerType, id.noOfFaultsPerType, id.activityStructureLength,
                id.noOfCardVehicleRecords, id.noOfCardPlaceRecords, id.noOfCalibrationRecords}));
    }

    @Test
    public void workshopCardApplicationIdentificationG2() {
        WorkshopCardApplicationIdentification_G2 id = new WorkshopCardApplicationIdentification_G2(cat(u(2, 1),
                u(0x0200, 2), u(3, 1), u(6, 1), u(429, 2), u(8, 2), u(112, 2), u(300, 2), u(24, 2), u(2, 2), u(8, 2)));
        assertEquals("[2, 0200, 3, 6, 429, 8, 112, 300, 24, 2, 8]", Arrays.toString(new Object[] {
                id.typeOfTachographCardID, id.cardStructureVersion, id.noOfEventsPerType, id.noOfFaultsPerType,
                id.activityStructureLength, id.noOfCardVehicleRecords, id.noOfCardPlaceRecords,
                id.noOfCalibrationRecords, id.noOfGNSSCDRecords, id.noOfSpecificConditionRecords,
                id.noOfCardVehicleUnitRecords}));
    }
}
