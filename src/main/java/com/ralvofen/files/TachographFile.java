/*
 * Loads the raw bytes of a tachograph download, works out whether it is a driver card, workshop
 * card or vehicle unit file from its first header, and splits it into tagged FileContent parts
 * held in a FileContents collection. Card files are a flat run of tag, subtag and length headers.
 * Vehicle-unit files are a run of two-byte tags, each followed by a body whose layout is fixed per
 * tag or given by record-array headers. The parsed collection is shared by DriverCard,
 * WorkshopCard and VehicleUnit views, which are built lazily and cached, and getFilename
 * dispatches on the detected type. Errors inside the readers are caught and stored in the public
 * FileParseException field rather than thrown, so callers check that field after construction.
 */
package com.ralvofen.files;

import com.ralvofen.files.enumerators.RecordType;
import com.ralvofen.system.ByteArray;
import com.ralvofen.system.RalvofenException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

public class TachographFile {

    /**
     * Values returned by getFileType; the type is set once, during construction, by setFileType.
     */
    public static final int FILE_TYPE_UNKNOWN = 0;
    public static final int FILE_TYPE_DRIVER_CARD = 1;
    public static final int FILE_TYPE_VEHICLE_UNIT = 2;
    public static final int FILE_TYPE_WORKSHOP_CARD = 3;

    /**
     * Equipment codes compared with the first byte of section 0501 in setFileType; only 1 and 2
     * lead to a recognised type, so control and company cards end up as FILE_TYPE_UNKNOWN.
     */
    public static final int EQUIPMENT_TYPE_RESERVED = 0;
    public static final int EQUIPMENT_TYPE_DRIVER_CARD = 1;
    public static final int EQUIPMENT_TYPE_WORKSHOP_CARD = 2;
    public static final int EQUIPMENT_TYPE_CONTROL_CARD = 3;
    public static final int EQUIPMENT_TYPE_COMPANY_CARD = 4;

    /**
     * Whole file image; every offset used by the readers indexes into this array.
     */
    private byte[] data;

    private int type;

    /**
     * Replaced by a fresh collection each time a reader runs; stays null when the header matches
     * neither the card nor the vehicle-unit pattern.
     */
    private FileContents fileContents;

    /**
     * Views over fileContents, created on first request and then reused.
     */
    private DriverCard driverCard;
    private WorkshopCard workshopCard;
    private VehicleUnit vehicleUnit;

    /**
     * Null after a successful parse, otherwise a RalvofenException naming the failing section or
     * saying the file is not recognised.
     */
    public Exception FileParseException;

    /**
     * Keeps the caller's array itself, then classifies and parses it at once.
     */
    public TachographFile(byte[] fileData) {
        data = fileData;
        setFileType();
    }

    public TachographFile(File file) throws IOException {
        // Directories and missing paths are rejected with FileNotFoundException before anything is
        // opened.
        if (!file.isFile()) {
            throw new FileNotFoundException();
        }

        FileInputStream input = new FileInputStream(file);
        // The buffer is sized from the file length cast to int and filled with one read call.
        data = new byte[(int) file.length()];
        input.read(data, 0, (int) file.length());
        input.close();

        setFileType();
    }

    /**
     * Does not look at getFileType, so it wraps whatever fileContents the parse produced; callers
     * check the type first.
     */
    public DriverCard getDriverCard() {
        if (driverCard == null) {
            driverCard = new DriverCard(fileContents);
        }
        return driverCard;
    }

    public WorkshopCard getWorkshopCard() {
        if (workshopCard == null) {
            workshopCard = new WorkshopCard(fileContents);
        }
        return workshopCard;
    }

    public VehicleUnit getVehicleUnit() {
        if (vehicleUnit == null) {
            // The isSpecial flag comes from the TREPs collected while the vehicle-unit tags were
            // read.
            vehicleUnit = new VehicleUnit(fileContents, fileContents.TREPs.isSpecial);
        }
        return vehicleUnit;
    }

    public String getFilename(Date activityDate, int fileType) {
        // Switches on the detected type, not on the fileType argument, which is only passed
        // through to the view; an unknown file yields null.
        switch (getFileType()) {
            case FILE_TYPE_DRIVER_CARD:
                return getDriverCard().getFilename(activityDate, fileType);

            case FILE_TYPE_WORKSHOP_CARD:
                return getWorkshopCard().getFilename(activityDate, fileType);

            case FILE_TYPE_VEHICLE_UNIT:
                return getVehicleUnit().getFilename(activityDate, fileType);

            default:
                return null;
        }
    }

    public int getFileType() {
        return type;
    }

    /**
     * Peeks at the first header: two tag bytes as hex, a one-byte section type and a two-byte
     * length. A card file starts with section 0002 of length 25, section 0501 of length 10, or tag
     * 7606; a vehicle-unit file starts with 7601 or 7621.
     */
    private void setFileType() {
        String tag = ByteArray.toHexString(data, 0, 2);
        long sectionType = ByteArray.toUInt32(data, 2, 1);
        long sectionLength = ByteArray.toUInt32(data, 3, 2);

        if ((tag.equals("0002") && sectionType == 0 && sectionLength == 25) ||
                (tag.equals("0501") && sectionType == 0 && sectionLength == 10) ||
                tag.equals("7606")) {
            // Classification needs the parsed sections, because the equipment type is the first
            // byte of section 0501 with subtag 0.
            readCardFile();
            FileContent applicationIdentification = fileContents.get("0501", 0);
            if (applicationIdentification != null) {
                int equipmentType = ByteArray.toUInt8(applicationIdentification.contents, 0);
                if (equipmentType == EQUIPMENT_TYPE_DRIVER_CARD) {
                    type = FILE_TYPE_DRIVER_CARD;
                    return;
                } else if (equipmentType == EQUIPMENT_TYPE_WORKSHOP_CARD) {
                    type = FILE_TYPE_WORKSHOP_CARD;
                    return;
                }
            }
        } else if (tag.equals("7601") || tag.equals("7621")) {
            // The vehicle-unit branch is accepted only once the reader has produced a
            // VehicleIdentification part under 7601 or a VehicleRegistrationNumber record array
            // under 7621.
            readVehicleUnitFile();
            if (fileContents.get("7601", "VehicleIdentification", 0) != null) {
                type = FILE_TYPE_VEHICLE_UNIT;
                return;
            } else if (fileContents.get("7621", "VehicleRegistrationNumber", 0) != null) {
                type = FILE_TYPE_VEHICLE_UNIT;
                return;
            }
        }

        // Reached for unknown headers, for cards of other equipment types, or when the expected
        // parts were not produced; it replaces any section error the reader recorded.
        FileParseException = new RalvofenException("Not a tachograph file.");
        type = FILE_TYPE_UNKNOWN;
    }

    /**
     * Each card section is a 5-byte header (2-byte tag, 1-byte subtag, 2-byte length) followed by
     * its contents; the loop walks the headers until the end of data. If a section at offset 0 has
     * a fileLength of 25, its contents are bytes 5 to 29 and the next header starts at 30.
     */
    private boolean readCardFile() {
        fileContents = new FileContents();
        String tag = "";
        int subTag = 0;

        try {
            int startOffset = 0;
            while (startOffset < data.length) {
                tag = ByteArray.toHexString(data, startOffset, 2);
                subTag = ByteArray.toUInt8(data, startOffset + 2);
                int recordSize = ByteArray.toUInt16(data, startOffset + 3);
                FileContent section = new FileContent(tag, subTag, recordSize);
                section.contents = ByteArray.subbyte(data, startOffset + 5, section.fileLength);
                fileContents.add(section);

                startOffset += section.fileLength + 5;
            }

            // Cleared here so that a successful parse leaves no earlier error behind.
            FileParseException = null;
            return true;
        } catch (Exception ex) {
            FileParseException = new RalvofenException(String.format("Error in Card file in section %s - %s.", tag, subTag), ex);
            return false;
        }
    }

    /**
     * Vehicle-unit blocks carry no length field, so each tag-specific reader must know its block's
     * layout and return the offset just past it; a wrong size in any reader shifts every later
     * tag.
     */
    private boolean readVehicleUnitFile() {
        fileContents = new FileContents();
        int startOffset = 0;
        String tag = "";
        int activityIndex = 0;
        int recordArrayIndex = 0;

        try {
            while (startOffset < data.length) {
                tag = ByteArray.toHexString(data, startOffset, 2);
                // the second byte of the tag identifies the transfer request parameter
                int trepValue = ByteArray.toUInt8(data, startOffset + 1);
                // Each distinct TREP value is registered once, so TREPs lists the transfer types
                // present in the file.
                if (!fileContents.TREPs.contains(trepValue)) {
                    TREP trep = new TREP(trepValue);
                    fileContents.TREPs.add(trep);
                }

                // Skips the two tag bytes; each reader receives the offset of the block body.
                startOffset += 2;

                switch (tag) {
                    case "7601":
                        startOffset = read_7601(startOffset);
                        break;

                    case "7602":
                        // A 7602 block holds one day of activity and may repeat; activityIndex
                        // numbers the blocks 0, 1, 2 and the running count is stored on the TREPs
                        // entry from get(2), so after three blocks occurrences is 3.
                        startOffset = read_7602(startOffset, activityIndex);
                        activityIndex++;
                        fileContents.TREPs.get(2).occurrences = activityIndex;
                        break;

                    case "7603":
                        startOffset = read_7603(startOffset);
                        break;

                    case "7604":
                        startOffset = read_7604(startOffset);
                        break;

                    case "7605":
                        startOffset = read_7605(startOffset);
                        break;

                    case "7612":
                        startOffset = read_7612(startOffset);
                        break;

                    case "7619":
                        startOffset = read_7619(startOffset);
                        break;

                    // These record-array tags are read with day 0.
                    case "7621":
                    case "7623":
                    case "7624":
                    case "7625":
                        startOffset = read_RecordArray(tag, startOffset);
                        break;

                    case "7622":
                        // Like 7602, tag 7622 may repeat; each block gets its own index, and the
                        // count is kept on TREPs.get(34).
                        startOffset = read_RecordArray(tag, startOffset, recordArrayIndex);
                        recordArrayIndex++;
                        fileContents.TREPs.get(34).occurrences = recordArrayIndex;
                        break;

                    default:
                        // An unknown tag has no known length, so parsing stops here and the
                        // remaining bytes are left unparsed without an error.
                        startOffset = data.length;
                }
            }

            FileParseException = null;
            return true;
        } catch (Exception ex) {
            FileParseException = new RalvofenException(String.format("Error in Vehicle Unit file in section %s.", tag), ex);
            return false;
        }
    }

    /**
     * Fixed layout: parts of constant size (194, 194, 32, 4, 8, 1, 58 bytes) back to back, then
     * two counted arrays each led by a one-byte count, then a 128-byte signature, all stored under
     * tag 7601.
     */
    private int read_7601(int startOffset) {
        String tag = "7601";

        int noOfRecords = 1;

        int recordSize = 194;
        FileContent memberStateCertificate = new FileContent(tag, "MemberStateCertificate", recordSize);
        memberStateCertificate.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(memberStateCertificate);

        recordSize = 194;
        FileContent vuCertificate = new FileContent(tag, "VuCertificate", recordSize);
        vuCertificate.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(vuCertificate);

        recordSize = 32;
        FileContent vehicleIdentification = new FileContent(tag, "VehicleIdentification", recordSize);
        vehicleIdentification.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(vehicleIdentification);

        recordSize = 4;
        FileContent currentDateTime = new FileContent(tag, "CurrentDateTime", recordSize);
        currentDateTime.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(currentDateTime);

        recordSize = 8;
        FileContent vuDownloadablePeriod = new FileContent(tag, "VuDownloadablePeriod", recordSize);
        vuDownloadablePeriod.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(vuDownloadablePeriod);

        recordSize = 1;
        FileContent cardSlotsStatus = new FileContent(tag, "CardSlotsStatus", recordSize);
        cardSlotsStatus.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(cardSlotsStatus);

        recordSize = 58;
        FileContent vuDownloadActivityData = new FileContent(tag, "VuDownloadActivityData", recordSize);
        vuDownloadActivityData.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(vuDownloadActivityData);

        recordSize = 98;
        // Counted part: a count byte followed by count records of 98 bytes, and the offset skips
        // both; a count of 2 consumes 1 + 196 = 197 bytes.
        noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuCompanyLocksData = new FileContent(tag, "VuCompanyLocksData", noOfRecords, recordSize);
        vuCompanyLocksData.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuCompanyLocksData);

        recordSize = 31;
        noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuControlActivityData = new FileContent(tag, "VuControlActivityData", noOfRecords, recordSize);
        vuControlActivityData.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuControlActivityData);

        recordSize = 128;
        // Reset to 1 because the counted parts above overwrote noOfRecords.
        noOfRecords = 1;
        FileContent signature = new FileContent(tag, "Signature", recordSize);
        signature.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(signature);

        return startOffset;
    }

    /**
     * day is the zero-based block index from readVehicleUnitFile and is stored on every part, so
     * parts of different days stay apart.
     */
    private int read_7602(int startOffset, int day) {
        String tag = "7602";

        int noOfRecords = 1;
        int recordSize = 7;
        FileContent dayOfActivity = new FileContent(tag, "DayOfActivity", day, noOfRecords, recordSize);
        dayOfActivity.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(dayOfActivity);

        recordSize = 129;
        // This count is two bytes, so the records start at offset + 2; three records consume 2 + 3
        // * 129 = 389 bytes.
        noOfRecords = ByteArray.toUInt16(data, startOffset);
        FileContent vuCardIWData = new FileContent(tag, "VuCardIWData", day, noOfRecords, recordSize);
        vuCardIWData.contents = ByteArray.subbyte(data, startOffset + 2, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 2;
        fileContents.add(vuCardIWData);

        recordSize = 2;
        noOfRecords = ByteArray.toUInt16(data, startOffset);
        FileContent vuActivityDailyData = new FileContent(tag, "VuActivityDailyData", day, noOfRecords, recordSize);
        vuActivityDailyData.contents = ByteArray.subbyte(data, startOffset + 2, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 2;
        fileContents.add(vuActivityDailyData);

        recordSize = 28;
        // Unlike its neighbours, this count is a single byte.
        noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuPlaceDailyWorkPeriodData = new FileContent(tag, "VuPlaceDailyWorkPeriodData", day, noOfRecords, recordSize);
        vuPlaceDailyWorkPeriodData.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuPlaceDailyWorkPeriodData);

        recordSize = 5;
        noOfRecords = ByteArray.toUInt16(data, startOffset);
        FileContent vuSpecificConditionData = new FileContent(tag, "VuSpecificConditionData", day, noOfRecords, recordSize);
        vuSpecificConditionData.contents = ByteArray.subbyte(data, startOffset + 2, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 2;
        fileContents.add(vuSpecificConditionData);

        recordSize = 128;
        noOfRecords = 1;
        FileContent signature = new FileContent(tag, "Signature", day, noOfRecords, recordSize);
        signature.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(signature);

        return startOffset;
    }

    /**
     * Counted parts with one-byte counts surround the single 9-byte part, which has no count
     * prefix.
     */
    private int read_7603(int startOffset) {
        String tag = "7603";

        int recordSize = 82;
        int noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuFaultData = new FileContent(tag, "VuFaultData", noOfRecords, recordSize);
        vuFaultData.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuFaultData);

        recordSize = 83;
        noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuEventData = new FileContent(tag, "VuEventData", noOfRecords, recordSize);
        vuEventData.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuEventData);

        recordSize = 9;
        noOfRecords = 1;
        FileContent vuOverSpeedingControlData = new FileContent(tag, "VuOverSpeedingControlData", recordSize);
        vuOverSpeedingControlData.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(vuOverSpeedingControlData);

        recordSize = 31;
        noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuOverSpeedingEventData = new FileContent(tag, "VuOverSpeedingEventData", noOfRecords, recordSize);
        vuOverSpeedingEventData.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuOverSpeedingEventData);

        recordSize = 98;
        noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuTimeAdjustmentData = new FileContent(tag, "VuTimeAdjustmentData", noOfRecords, recordSize);
        vuTimeAdjustmentData.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuTimeAdjustmentData);

        recordSize = 128;
        noOfRecords = 1;
        FileContent signature = new FileContent(tag, "Signature", recordSize);
        signature.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(signature);

        return startOffset;
    }

    /**
     * A two-byte count of 64-byte records, then the signature; ten records take 2 + 640 bytes
     * before the 128 signature bytes.
     */
    private int read_7604(int startOffset) {
        String tag = "7604";

        int recordSize = 64;
        int noOfRecords = ByteArray.toUInt16(data, startOffset);
        FileContent vuDetailedSpeedData = new FileContent(tag, "VuDetailedSpeedData", noOfRecords, recordSize);
        vuDetailedSpeedData.contents = ByteArray.subbyte(data, startOffset + 2, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 2;
        fileContents.add(vuDetailedSpeedData);

        recordSize = 128;
        noOfRecords = 1;
        FileContent signature = new FileContent(tag, "Signature", recordSize);
        signature.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(signature);

        return startOffset;
    }

    /**
     * Two fixed parts of 116 and 20 bytes, then a counted array of 167-byte records, then the
     * 128-byte signature.
     */
    private int read_7605(int startOffset) {
        String tag = "7605";

        int recordSize = 116;
        int noOfRecords = 1;
        FileContent vuIdentification = new FileContent(tag, "VuIdentification", recordSize);
        vuIdentification.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(vuIdentification);

        recordSize = 20;
        noOfRecords = 1;
        FileContent sensorPaired = new FileContent(tag, "SensorPaired", recordSize);
        sensorPaired.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(sensorPaired);

        recordSize = 167;
        noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuCalibrationData = new FileContent(tag, "VuCalibrationData", noOfRecords, recordSize);
        vuCalibrationData.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuCalibrationData);

        recordSize = 128;
        noOfRecords = 1;
        FileContent signature = new FileContent(tag, "Signature", recordSize);
        signature.contents = ByteArray.subbyte(data, startOffset, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords;
        fileContents.add(signature);

        return startOffset;
    }

    /**
     * The block is just a one-byte count of 485-byte records, with no signature after it.
     */
    private int read_7612(int startOffset) {
        int recordSize = 485;
        int noOfRecords = ByteArray.toUInt8(data, startOffset);
        FileContent vuVDOBrakingEvents = new FileContent("7612", "VuVDOBrakingEvents", noOfRecords, recordSize);
        vuVDOBrakingEvents.contents = ByteArray.subbyte(data, startOffset + 1, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 1;
        fileContents.add(vuVDOBrakingEvents);

        return startOffset;
    }

    /**
     * The block is just a two-byte count of 64-byte records, with no signature after it.
     */
    private int read_7619(int startOffset) {
        int recordSize = 64;
        int noOfRecords = ByteArray.toUInt16(data, startOffset);
        FileContent vuVDOExtendedSpeedData = new FileContent("7619", "VuVDOExtendedSpeedData", noOfRecords, recordSize);
        vuVDOExtendedSpeedData.contents = ByteArray.subbyte(data, startOffset + 2, recordSize * noOfRecords);
        startOffset += recordSize * noOfRecords + 2;
        fileContents.add(vuVDOExtendedSpeedData);

        return startOffset;
    }

    /**
     * Overload for record-array tags that appear once; their parts share day 0.
     */
    private int read_RecordArray(String tag, int startOffset) {
        int day = 0;
        return read_RecordArray(tag, startOffset, day);
    }

    // Each record array: type (1 byte), record size (2), number of records (2), data; the signature array ends the block.
    private int read_RecordArray(String tag, int startOffset, int day) {
        String recordTypeString;
        // Reads record arrays until one whose type maps to "Signature", so the signature array is
        // stored and its bytes consumed before returning. An array with record size 4 and count 3
        // takes 5 + 12 = 17 bytes.
        do {
            int recordType = ByteArray.toUInt8(data, startOffset);
            recordTypeString = RecordType.toString(recordType);

            int recordSize = ByteArray.toUInt16(data, startOffset + 1);
            int noOfRecords = ByteArray.toUInt16(data, startOffset + 3);
            // The record type's string becomes the part's name, so lookups such as the
            // VehicleRegistrationNumber check in setFileType depend on the names RecordType
            // returns.
            FileContent record = new FileContent(tag, recordTypeString, day, noOfRecords, recordSize);
            record.contents = ByteArray.subbyte(data, startOffset + 5, recordSize * noOfRecords);
            startOffset += recordSize * noOfRecords + 5;
            fileContents.add(record);
        } while (!recordTypeString.equals("Signature"));

        // Offset just past the signature array, where the next tag begins.
        return startOffset;
    }
}
