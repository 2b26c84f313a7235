/*
 * Builds tachograph downloads in memory with the Downloads helpers, parses them through
 * TachographFile, and checks the decoded driver card, workshop card and vehicle unit models. It
 * also checks the three generated file names and which generation wins when both generations are
 * present. The parse helper asserts a clean parse of the expected type before any field is read,
 * so a parse failure shows up there rather than as a later cast or null error. Refused inputs and
 * truncated sections are checked through the FileParseException field. One test reads a download
 * from a temporary folder on disk.
 */
package com.ralvofen.files;

import static com.ralvofen.files.DataModelTest.changes;
import static com.ralvofen.files.DataModelTest.put;
import static com.ralvofen.files.DataModelTest.t;
import static com.ralvofen.files.DataModelTest.text;
import static com.ralvofen.files.Downloads.*;
import static org.junit.Assert.*;

import com.ralvofen.files.dataModel.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TachographFileTest {
    /**
     * DAY is in seconds, so 3723 s (1 h 2 min 3 s) is added before scaling to milliseconds. The
     * expected names show this instant as the time part 0102, with the seconds dropped.
     */
    static final Date WHEN = new Date((DAY + 3723) * 1000);
    /**
     * The card number as the models print it is the helper's number followed by "01". The driver
     * card file names expect the same string.
     */
    static final String CARD = DRIVER_CARD_NUMBER + "01";

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so readsFileFromDisk
     * leaves nothing behind.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Asserts that FileParseException is null before the type, so a failed parse reports the
     * exception's absence rather than a type mismatch.
     */
    static TachographFile parse(byte[] bytes, int type) {
        TachographFile file = new TachographFile(bytes);
        assertNull(file.FileParseException);
        assertEquals(type, file.getFileType());
        return file;
    }

    /**
     * Name index i is checked against names[i], and index 3 must give null, so callers pass
     * exactly the three names for indices 0 to 2.
     */
    static void assertFilenames(TachographFile file, String... names) {
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], file.getFilename(WHEN, i));
        }
        assertNull(file.getFilename(WHEN, 3));
    }

    /**
     * Holds the checks shared by the G1, G2 and mixed-generation vehicle unit downloads, which
     * carry the same VIN, times and downloadable period. Only registration and nation differ
     * between them.
     */
    static void assertVehicleUnit(VehicleUnit vu, String registration, String nation) {
        assertEquals(VIN, vu.getVehicleIdentificationNumber());
        assertEquals(registration, text(vu.getVehicleRegistrationNumber()));
        assertEquals(nation, vu.getVehicleRegistrationNationAlpha());
        assertEquals(t(DAY + 50000), vu.getCurrentDateTime());
        assertEquals(t(DAY - 30 * ONE_DAY), vu.getDownloadablePeriod().minDownloadableTime);
        assertEquals(t(DAY + 40000), vu.getDownloadablePeriod().maxDownloadableTime);
        assertEquals(t(DAY + 45000), vu.getDownloadActivityData().downloadingTime);
    }

    @Test
    public void driverCardG1AndG2Downloads() {
        // The same value selects the generation in driverCard and in getDataModel, so each model
        // is read from the sections of that generation.
        for (int type : new int[] {0, 2}) {
            TachographFile file = parse(driverCard(type), TachographFile.FILE_TYPE_DRIVER_CARD);
            DriverCard card = file.getDriverCard();
            assertEquals(CARD, card.getCardNumber().toString());
            assertEquals("MUSTERMANN", text(card.getCardHolderSurname()));
            assertEquals("ERIKA", text(card.getCardHolderFirstNames()));
            assertEquals("B072RRE2I55", text(card.getDrivingLicenceNumber()));
            assertEquals(t(VALIDITY_BEGIN), card.getCardValidityBegin());
            assertEquals(t(EXPIRY), card.getCardExpiryDate());
            assertEquals("D", card.getCardIssuingMemberStateAlpha());
            assertFilenames(file, "C_20240310_0102_E_MUSTERMANN_DF00001234567001.ddd",
                    "D__DF0000123456702403100102.c1b", "C_DF00001234567001_D_20240310_0102.tgd");

            // The three days are stored with DAY at index 2 and DAY - 2 days at index 1. DAY - 1
            // day has no record, so getIndexOf gives -1 for it.
            ActivityDailyRecordCollection days = (ActivityDailyRecordCollection) card.getDataModel("0504", type);
            assertEquals(3, days.size());
            assertEquals(2, days.getIndexOf(t(DAY)));
            assertEquals(-1, days.getIndexOf(t(DAY - ONE_DAY)));
            ActivityDailyRecord day = days.get(1);
            assertEquals(t(DAY - 2 * ONE_DAY), day.activityRecordDate);
            assertEquals("0123", day.activityDailyPresenceCounter);
            assertEquals(80, day.activityDayDistance);
            // DataModelTest.changes renders the change infos as text, taking the day's start (DAY
            // - 2 days) as its reference.
            assertEquals("0102@420 0103@480 1211@900", changes(day.getActivityChangeInfos(), DAY - 2 * ONE_DAY));

            List<?> vehicles = (List<?>) card.getDataModel("0505", type);
            // The collection class depends on the generation read, so a G2 card parsed with G1
            // structures would fail here.
            assertEquals(type == 0 ? VehiclesUsedRecordCollection_G1.class : VehiclesUsedRecordCollection_G2.class,
                    vehicles.getClass());
            assertEquals(2, vehicles.size());
            VehiclesUsedRecord vehicle = (VehiclesUsedRecord) vehicles.get(1);
            assertEquals(1250, vehicle.vehicleOdometerBegin);
            assertEquals(1290, vehicle.vehicleOdometerEnd);
            assertEquals(t(DAY + 7200), vehicle.vehicleLastUse);
            assertEquals("NL", NationAlpha.getNationAlpha(vehicle.vehicleRegistrationNation));
            assertEquals("12-ABC-3", text(vehicle.vehicleRegistrationNumber));
            assertEquals("0043", vehicle.vuDataBlockCounter);

            List<?> places = (List<?>) card.getDataModel("0506", type);
            assertEquals(2, places.size());
            PlacesRecord place = (PlacesRecord) places.get(1);
            assertEquals(t(DAY + 7200), place.entryTime);
            assertEquals(1, place.entryTypeDailyWorkPeriod);
            assertEquals(17, place.dailyWorkPeriodCountry);
            assertEquals(1290, place.vehicleOdometerValue);

            List<?> conditions = (List<?>) card.getDataModel("0522", type);
            assertEquals(2, conditions.size());
            SpecificConditionRecord condition = (SpecificConditionRecord) conditions.get(1);
            assertEquals(t(DAY - 2 * ONE_DAY + 7200), condition.entryTime);
            assertEquals(2, condition.specificConditionType);
        }
    }

    @Test
    public void workshopCardDownload() {
        TachographFile file = parse(workshopCard(), TachographFile.FILE_TYPE_WORKSHOP_CARD);
        WorkshopCard card = file.getWorkshopCard();
        assertEquals(WORKSHOP_CARD_NUMBER + "101", card.getCardNumber().toString());
        assertEquals("GARAGE DUPONT", text(card.getWorkshopName()));
        assertEquals("1 RUE DE PARIS", text(card.getWorkshopAddress()));
        assertEquals("DUPONT", text(card.getCardHolderSurname()));
        assertEquals("JEAN", text(card.getCardHolderFirstNames()));
        assertEquals(t(VALIDITY_BEGIN), card.getCardValidityBegin());
        assertEquals(t(EXPIRY), card.getCardExpiryDate());
        assertEquals("F", card.getCardIssuingMemberStateAlpha());
        assertFilenames(file, "W_20240310_0102_J_DUPONT_W000000000123101.ddd",
                "F__W0000000001232403100102.c1b", "C_W000000000123101_F_20240310_0102.tgd");
    }

    /** With no 0520 the empty identification gives empty name parts, the first initial included. */
    @Test
    public void filenameOfACardWithoutIdentification() {
        // cardStart(1) and cardStart(2) give a driver type and a workshop type with no
        // identification section. Initial, surname and card number stay empty, which leaves only
        // separators.
        assertEquals("C_20240310_0102___.ddd", parse(cardStart(1), TachographFile.FILE_TYPE_DRIVER_CARD).getFilename(WHEN, 0));
        assertEquals("W_20240310_0102___.ddd", parse(cardStart(2), TachographFile.FILE_TYPE_WORKSHOP_CARD).getFilename(WHEN, 0));
    }

    @Test
    public void vehicleUnitG1Download() {
        TachographFile file = parse(vehicleUnitG1(13, "B AB 123"), TachographFile.FILE_TYPE_VEHICLE_UNIT);
        VehicleUnit vu = file.getVehicleUnit();
        assertVehicleUnit(vu, "B AB 123", "D");
        assertFilenames(file, "M_20240310_0102_B AB 123_WDB9634031L123456.ddd",
                "D__B_AB_123_____2403100102.v1b", "V_B AB 123_D_20240310_0102.tgd");
        // Appending the tag 0x7619 and two zero bytes to the same download turns the prefix M,
        // extension v1b and prefix V into their S variants. The rest of each name is unchanged.
        assertFilenames(new TachographFile(cat(vehicleUnitG1(13, "B AB 123"), u(0x7619, 2), u(0, 2))),
                "S_20240310_0102_B AB 123_WDB9634031L123456.ddd",
                "D__B_AB_123_____2403100102.s1b", "S_B AB 123_D_20240310_0102.tgd");

        // In this G1 download the days run oldest first, so DAY is at index 1 and the older day,
        // with odometer 900, is at index 0.
        DayOfActivityRecordCollection_G1 days = (DayOfActivityRecordCollection_G1) vu.getDataModel("7602");
        assertEquals(2, days.size());
        assertEquals(1, days.getIndexOf(t(DAY)));
        assertEquals(900, days.get(0).odometerValueMidnight);
        DayOfActivityRecord_G1 day = days.get(1);
        assertEquals(1000, day.odometerValueMidnight);
        assertEquals("0003@60 0002@120 1110@180", changes(day.getActivityChangeInfo(), DAY));
        assertEquals(2, day.getCardIWDataRecords().size());
        CardIWDataRecord_G1 iw = day.getCardIWDataRecords().get(1);
        assertEquals(CARD, iw.fullCardNumber.cardNumber.toString());
        assertEquals(t(EXPIRY), iw.cardExpiryDate);
        assertEquals(t(DAY + 3600), iw.cardInsertionTime);
        assertEquals(1, iw.cardSlotNumber);
        assertEquals(t(DAY + 7200), iw.cardWithdrawalTime);
        assertEquals(1040, iw.vehicleOdometerValueAtWithdrawal);
        VUPlaceDailyWorkPeriodRecord_G1 place = day.getVUPlaceDailyWorkPeriodData().get(0);
        assertEquals(CARD, place.fullCardNumber.cardNumber.toString());
        assertEquals(t(DAY + 3600), place.entryTime);
        assertEquals(13, place.dailyWorkPeriodCountry);
        assertEquals(1000, place.vehicleOdometerValue);
        assertEquals(t(DAY + 4000), day.getVUSpecificConditionRecords().get(0).entryTime);
        assertEquals(3, day.getVUSpecificConditionRecords().get(0).specificConditionType);

        // Both the fault and event collections come from section 7603 and are picked by record
        // name and index 0.
        VUFaultRecordCollection_G1 faults = (VUFaultRecordCollection_G1) vu.getDataModel("7603", "VuFaultData", 0);
        assertEquals(1, faults.size());
        assertEquals(0x31, faults.get(0).faultType);
        assertEquals(t(DAY - 3000), faults.get(0).faultEndTime);
        assertEquals(CARD, faults.get(0).driverSlotEndCardNumber.cardNumber.toString());
        VUEventRecordCollection_G1 events = (VUEventRecordCollection_G1) vu.getDataModel("7603", "VuEventData", 0);
        assertEquals(2, events.size());
        // eventType is a byte, and 0x85 is above 127. The cast turns it into the same negative
        // byte value; the bare int 133 would not match.
        assertEquals((byte) 0x85, events.get(1).eventType);
        assertEquals((byte) 0x81, events.get(1).eventRecordPurpose);
        assertEquals(t(DAY + 2000), events.get(1).eventBeginTime);
        assertEquals(1, events.get(1).similarEventsNumber);
        VUIdentification_G1 id = (VUIdentification_G1) vu.getDataModel("7605", "VuIdentification", 0);
        assertEquals("VDO", text(id.vuManufacturerName));
        assertEquals(123, id.vuSerialNumber.serialNumber);
        assertEquals("0714", id.vuSerialNumber.monthYear);
        assertEquals("0214", id.vuSoftwareVersion);
        assertEquals(t(VALIDITY_BEGIN), id.vuManufacturingDate);
        assertEquals("e1-84", text(id.vuApprovalNumber));
    }

    @Test
    public void vehicleUnitG2Download() {
        TachographFile file = parse(vehicleUnitG2(38, "12-ABC-3"), TachographFile.FILE_TYPE_VEHICLE_UNIT);
        VehicleUnit vu = file.getVehicleUnit();
        assertVehicleUnit(vu, "12-ABC-3", "NL");
        assertFilenames(file, "M_20240310_0102_12-ABC-3_WDB9634031L123456.ddd",
                "NL_12-ABC-3_____2403100102.v1b", "V_12-ABC-3_NL_20240310_0102.tgd");

        // The G2 collection here holds DAY at index 0 and the older day at index 1, the reverse of
        // the G1 order above.
        DayOfActivityRecordCollection_G2 days = (DayOfActivityRecordCollection_G2) vu.getDataModel("7622");
        assertEquals(2, days.size());
        assertEquals(1, days.getIndexOf(t(DAY - 2 * ONE_DAY)));
        assertEquals(900, days.get(1).odometerValueMidnight);
        DayOfActivityRecord_G2 day = days.get(0);
        assertEquals(t(DAY), day.date);
        assertEquals(1000, day.odometerValueMidnight);
        assertEquals("0003@60 0002@120 1110@180", changes(day.getActivityChangeInfo(), DAY));
        assertEquals(2, day.getCardIWDataRecords().size());
        CardIWDataRecord_G2 iw = day.getCardIWDataRecords().get(1);
        assertEquals(CARD, iw.fullCardNumberAndGeneration.cardNumber.toString());
        assertEquals(t(DAY + 3600), iw.cardInsertionTime);
        assertEquals(1, iw.cardSlotNumber);
        assertEquals(t(DAY + 7200), iw.cardWithdrawalTime);
        assertEquals(1040, iw.vehicleOdometerValueAtWithdrawal);
        VUPlaceDailyWorkPeriodRecord_G2 place = day.getVUPlaceDailyWorkPeriodRecords().get(0);
        assertEquals(CARD, place.fullCardNumberAndGeneration.cardNumber.toString());
        assertEquals(t(DAY + 3600), place.entryTime);
        assertEquals(1000, place.vehicleOdometerValue);
        assertEquals(t(DAY + 3600), place.gnssPlaceRecordTimeStamp);
        // Accuracy is compared through its toString, and latitude and longitude as the raw
        // integers stored in the record.
        assertEquals("2.5", place.gnssPlaceRecordAccuracy.toString());
        assertEquals(51305, place.gnssPlaceRecordGeoCoordinates.latitude);
        assertEquals(-120, place.gnssPlaceRecordGeoCoordinates.longitude);
        assertTrue(day.getVUGNSSADRecords().isEmpty());
        assertEquals(t(DAY + 4000), day.getVUSpecificConditionRecordCollection().get(0).entryTime);

        VUFaultRecord_G2 fault = ((VUFaultRecordCollection_G2) vu.getDataModel("7623", "VuFaultRecord", 0)).get(0);
        assertEquals(0x36, fault.faultType);
        assertEquals(t(DAY - 3600), fault.faultBeginTime);
        assertEquals(0x12, fault.manufacturerCode);
        assertEquals("ABCDEF", fault.manufacturerSpecificErrorCode);
        VUEventRecord_G2 event = ((VUEventRecordCollection_G2) vu.getDataModel("7623", "VuEventRecord", 0)).get(0);
        assertEquals(0x0B, event.eventType);
        assertEquals(2, event.eventRecordPurpose);
        assertEquals(1, event.similarEventsNumber);
        assertEquals("ABCDEF", event.manufacturerSpecificErrorCode);
        VUIdentification_G2 id = (VUIdentification_G2) vu.getDataModel("7625", "VuIdentification", 0);
        assertEquals("0714", id.vuSerialNumber.monthYear);
        assertEquals("e1-84", text(id.vuApprovalNumber));
    }

    @Test
    public void newestCalibrationWithPurposeOneToFiveGivesGen2Nation() {
        // Each row gives the byte written at the start of each of the four records, and nations
        // holds the expected result for each row. In the last row no record has a purpose from 1
        // to 5, and the nation is the empty string.
        int[][] purposes = {{1, 6, 4, 5}, {5, 6, 0, 6}, {0, 6, 6, 6}};
        String[] nations = {"RO", "B", ""};
        for (int k = 0; k < purposes.length; k++) {
            byte[] bytes = vehicleUnitG2(38, "12-ABC-3");
            // Counted back from the end: 69 bytes after the records, then 4 records of 222 bytes
            // each. first is where the first record begins.
            int first = bytes.length - 69 - 4 * 222; // the four 222-byte records before the signature array
            for (int i = 0; i < 4; i++) {
                bytes[first + 222 * i] = (byte) purposes[k][i];
            }
            assertEquals(nations[k], new TachographFile(bytes).getVehicleUnit().getVehicleRegistrationNationAlpha());
        }
    }

    /** The sections appended, and inserted right after the 45 bytes of 0002 and 0501. */
    static byte[][] bothOrders(byte[] card, byte[] sections) {
        // copyOf takes bytes 0 to 44 and copyOfRange takes 45 to the end, so the second array is
        // the whole card with the sections placed between them.
        return new byte[][] {cat(card, sections),
                cat(Arrays.copyOf(card, 45), sections, Arrays.copyOfRange(card, 45, card.length))};
    }

    @Test
    public void gen2IsTriedBeforeGen1WhicheverComesFirst() {
        // Generation-2 0520 and 0521 sections with other surname and licence values are added to a
        // G1 card. Reading NEU and NEW in both orders shows the G2 data is used whatever its
        // position.
        byte[] g2 = cat(section("0520", 2, driverIdentification(13, CARD, "NEU", "MAX")),
                section("0521", 2, cat(name("KBA", 36), u(13, 1), ia5("NEW", 16))));
        for (byte[] bytes : bothOrders(driverCard(0), g2)) {
            DriverCard card = parse(bytes, TachographFile.FILE_TYPE_DRIVER_CARD).getDriverCard();
            assertEquals("NEU", text(card.getCardHolderSurname()));
            assertEquals("NEW", text(card.getDrivingLicenceNumber()));
        }

        byte[] workshop = workshopCard();
        // The last 211 bytes of the workshop download are reused as a G2 0520 body, with MARTIN
        // written at offset 137. The test expects that offset to be read as the surname.
        byte[] id = put(Arrays.copyOfRange(workshop, workshop.length - 211, workshop.length), 137, name("MARTIN", 36));
        for (byte[] bytes : bothOrders(workshop, section("0520", 2, id))) {
            assertEquals("MARTIN", text(new TachographFile(bytes).getWorkshopCard().getCardHolderSurname()));
        }

        // VIN, current time, downloadable period and download time of the G1 7601 section are
        // overwritten with other values. assertVehicleUnit then passes only if the G2 values are
        // read.
        byte[] g1 = vehicleUnitG1(13, "G1 REG"); // 7601: VIN 390, time 422, period 426, download 435
        put(g1, 390, ia5("OTHER VIN", 17));
        put(g1, 422, u(1, 4));
        put(g1, 426, u(2, 8));
        put(g1, 435, u(3, 4));
        byte[] vu2 = vehicleUnitG2(38, "G2 REG");
        // The G1 and G2 downloads are concatenated in both orders, so file position cannot decide
        // which generation wins.
        for (byte[] bytes : new byte[][] {cat(g1, vu2), cat(vu2, g1)}) {
            assertVehicleUnit(parse(bytes, TachographFile.FILE_TYPE_VEHICLE_UNIT).getVehicleUnit(), "G2 REG", "NL");
        }
    }

    @Test
    public void refusesWhatIsNoDownloadAndReportsTruncatedSections() {
        TachographFile pdf = new TachographFile("%PDF-1.4 no tachograph data".getBytes());
        assertEquals(TachographFile.FILE_TYPE_UNKNOWN, pdf.getFileType());
        assertNotNull(pdf.FileParseException);
        // An unknown file gives a null name for index 0 as well as the error.
        assertNull(pdf.getFilename(WHEN, 0));
        // A single byte changed, the 0501 equipment type at offset 35 set to 3, makes an otherwise
        // complete driver card unknown.
        TachographFile control = new TachographFile(put(driverCard(0), 35, u(3, 1))); // 0501 equipment type
        assertEquals(TachographFile.FILE_TYPE_UNKNOWN, control.getFileType());
        assertNotNull(control.FileParseException);
        byte[] g1 = vehicleUnitG1(13, "B AB 123");
        // The VIN of 7601 starts at 390 and is 17 bytes long. Cutting at 400 ends the data inside
        // it, so no vehicle unit is recognised.
        TachographFile noVehicle = new TachographFile(Arrays.copyOf(g1, 400));
        assertEquals(TachographFile.FILE_TYPE_UNKNOWN, noVehicle.getFileType());
        assertNotNull(noVehicle.FileParseException);

        byte[] card = driverCard(2);
        byte[] g2 = vehicleUnitG2(38, "12-ABC-3");
        // Each cut removes bytes from the last section the parser reaches, and the error message
        // must name that section. For g1 the 434 bytes of 7605 go first, then 10 more, so the cut
        // falls in 7603.
        assertTruncated(Arrays.copyOf(card, card.length - 3), "0522");
        assertTruncated(Arrays.copyOf(g1, g1.length - 434 - 10), "7603"); // 7605 block is the last 434 bytes
        assertTruncated(Arrays.copyOf(g2, g2.length - 10), "7625");
    }

    static void assertTruncated(byte[] bytes, String section) {
        Exception error = new TachographFile(bytes).FileParseException;
        assertNotNull(error);
        // The message is passed as the assertion text, so a failure shows which section was
        // reported instead.
        assertTrue(error.getMessage(), error.getMessage().contains(section));
    }

    @Test
    public void readsFileFromDisk() throws Exception {
        File download = folder.newFile("card.ddd");
        Files.write(download.toPath(), driverCard(2));
        TachographFile file = new TachographFile(download);
        assertNull(file.FileParseException);
        assertEquals(TachographFile.FILE_TYPE_DRIVER_CARD, file.getFileType());
        assertEquals(CARD, file.getDriverCard().getCardNumber().toString());
        // A directory and a missing path both throw FileNotFoundException from the constructor,
        // rather than setting FileParseException.
        assertThrows(FileNotFoundException.class, () -> new TachographFile(folder.getRoot()));
        assertThrows(FileNotFoundException.class, () -> new TachographFile(new File(folder.getRoot(), "missing.ddd")));
    }
}
