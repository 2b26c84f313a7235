/*
 * Reads a vehicle unit download through a DataController created with the vehicle unit file type,
 * and turns its records into plain values. Most getters look under file ID "7621" first and fall
 * back to "7601". When neither has the record they return null, an empty string or
 * TimeReal.minValue. The nation getter looks in "7625" before "7601". getFilename combines the
 * registration nation, registration number, identification number and a UTC creation time into one
 * of three naming schemes, and isSpecial switches the prefix or extension.
 */
package com.ralvofen.files;

import android.text.TextUtils;

import com.ralvofen.files.dataModel.CurrentDateTime;
import com.ralvofen.files.dataModel.DataController;
import com.ralvofen.files.dataModel.NationAlpha;
import com.ralvofen.files.dataModel.VUCalibrationRecordCollection_G2;
import com.ralvofen.files.dataModel.VUCalibrationRecord_G2;
import com.ralvofen.files.dataModel.VUDownloadActivityData_G1;
import com.ralvofen.files.dataModel.VUDownloadActivityData_G2;
import com.ralvofen.files.dataModel.VUDownloadablePeriod;
import com.ralvofen.files.dataModel.VehicleIdentification;
import com.ralvofen.files.dataModel.VehicleIdentificationNumber;
import com.ralvofen.files.dataModel.VehicleRegistrationNumber;
import com.ralvofen.files.enumerators.CalibrationPurpose;
import com.ralvofen.system.TimeReal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VehicleUnit {

    /**
     * Every record lookup goes through this controller, which is built once in the constructor and
     * never replaced.
     */
    private DataController dataController;
    /**
     * Makes getFilename use the "S" prefix or the ".s1b" extension instead of "V", "M" or ".v1b".
     */
    public boolean isSpecial;

    public VehicleUnit (FileContents fileContents, boolean isSpecial){
        dataController = new DataController(TachographFile.FILE_TYPE_VEHICLE_UNIT, fileContents);
        this.isSpecial = isSpecial;
    }

    public DownloadablePeriod getDownloadablePeriod(){
        // Record type "VuDownloadablePeriod", occurrence 0; the "7601" lookup below runs only when
        // this one returns null.
        VUDownloadablePeriod period = (VUDownloadablePeriod)dataController.getDataModel("7621", "VuDownloadablePeriod", 0);
        if (period != null){
            return new DownloadablePeriod(period.minDownloadableTime, period.maxDownloadableTime);
        }
        period = (VUDownloadablePeriod)dataController.getDataModel("7601", "VuDownloadablePeriod", 0);
        if (period != null){
            return new DownloadablePeriod(period.minDownloadableTime, period.maxDownloadableTime);
        }

        return null;
    }

    /**
     * Same lookup order as getDownloadablePeriod, but each file ID is cast to its own model class,
     * _G2 for "7621" and _G1 for "7601"; only the downloading time is copied out.
     */
    public DownloadActivityData getDownloadActivityData(){
        VUDownloadActivityData_G2 activityData = (VUDownloadActivityData_G2)dataController.getDataModel("7621", "VuDownloadActivityData", 0);
        if (activityData != null){
            return new DownloadActivityData(activityData.downloadingTime);
        }
        VUDownloadActivityData_G1 activityData1 = (VUDownloadActivityData_G1)dataController.getDataModel("7601", "VuDownloadActivityData", 0);
        if (activityData1 != null){
            return new DownloadActivityData(activityData1.downloadingTime);
        }

        return null;
    }

    /**
     * Returns TimeReal.minValue instead of null when neither file ID holds a CurrentDateTime
     * record, so callers must compare against that value.
     */
    public TimeReal getCurrentDateTime(){
        CurrentDateTime currentDateTime = (CurrentDateTime) getDataModel("7621", "CurrentDateTime", 0);
        if (currentDateTime != null)
            return currentDateTime.currentDateTime;
        currentDateTime = (CurrentDateTime) getDataModel("7601", "CurrentDateTime", 0);
        if (currentDateTime != null)
            return currentDateTime.currentDateTime;
        return TimeReal.minValue;
    }

    /**
     * "7621" keeps the number in its own record type, while "7601" takes it from the combined
     * VehicleIdentification record; "" is returned when both are absent.
     */
    public String getVehicleIdentificationNumber(){
        VehicleIdentificationNumber vehicleIdentificationNumber = (VehicleIdentificationNumber)getDataModel("7621", "VehicleIdentificationNumber", 0);
        if (vehicleIdentificationNumber != null)
            return vehicleIdentificationNumber.vehicleIdentificationNumber;
        VehicleIdentification vehicleIdentification = (VehicleIdentification)getDataModel("7601", "VehicleIdentification", 0);
        if (vehicleIdentification != null)
            return vehicleIdentification.vehicleIdentificationNumber;
        return "";
    }

    public String getVehicleRegistrationNumber(){
        VehicleRegistrationNumber vehicleRegistrationNumber = (VehicleRegistrationNumber)getDataModel("7621", "VehicleRegistrationNumber", 0);
        if (vehicleRegistrationNumber != null)
            return vehicleRegistrationNumber.vehicleRegistrationNumber;
        // Reads the same "7601" VehicleIdentification record that getVehicleIdentificationNumber
        // falls back to.
        VehicleIdentification vehicleIdentification = (VehicleIdentification)getDataModel("7601", "VehicleIdentification", 0);
        if (vehicleIdentification != null)
            return vehicleIdentification.vehicleRegistrationNumber;
        return "";
    }

    public String getVehicleRegistrationNationAlpha(){
        // Calibration records are scanned from the last index down, so the highest-indexed record
        // whose purpose passes CalibrationPurpose.sourceOfNationAlpha wins. With three records
        // where only indexes 0 and 2 qualify, index 2 supplies the nation.
        VUCalibrationRecordCollection_G2 calibrationRecords = (VUCalibrationRecordCollection_G2)getDataModel("7625", "VuCalibrationRecord", 0);
        if (calibrationRecords != null){
            for(int i = calibrationRecords.size() - 1; i >= 0; i--){
                VUCalibrationRecord_G2 calibRecord = calibrationRecords.get(i);
                if (CalibrationPurpose.sourceOfNationAlpha(calibRecord.calibrationPurpose)){
                    return NationAlpha.getNationAlpha(calibRecord.vehicleRegistrationNation);
                }
            }
        }

        // Reached when "7625" is absent or none of its records qualify; the raw nation value is
        // mapped through NationAlpha.
        VehicleIdentification vehicleIdentification = (VehicleIdentification)getDataModel("7601", "VehicleIdentification", 0);
        if (vehicleIdentification != null)
            return NationAlpha.getNationAlpha(vehicleIdentification.vehicleRegistrationNation);
        return "";
    }

    /**
     * Inner (non-static) holder whose package-private constructor limits creation to this package.
     */
    public class DownloadablePeriod{
        public TimeReal minDownloadableTime, maxDownloadableTime;
        DownloadablePeriod(TimeReal min, TimeReal max){
            minDownloadableTime = min;
            maxDownloadableTime = max;
        }
    }

    public class DownloadActivityData{
        public TimeReal downloadingTime;
        DownloadActivityData(TimeReal downloadingTime) {
            this.downloadingTime = downloadingTime;
        }
    }

    /**
     * Pass-throughs so callers can reach records that have no dedicated getter.
     */
    public Object getDataModel(String fileID, String recordType, int fileOccurrence){
        return dataController.getDataModel(fileID, recordType, fileOccurrence);
    }
    public Object getDataModel(String fileID){
        return dataController.getDataModel(fileID);
    }

    /**
     * File types 0, 1 and 2 are handled; any other value returns null. Times are formatted in
     * UTC, so the name does not depend on the device time zone.
     */
    public String getFilename(Date creationDate, int fileType) {
        ArrayList<String> filename = new ArrayList<String>();
        SimpleDateFormat sdf = null;


        switch (fileType) {
            case 1:
                sdf = new SimpleDateFormat("yyMMddHHmm", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Case 1 has no separators, so fixed widths keep the fields apart. Nation "PL"
                // becomes "PL_", and registration "WA12345" gets six underscores to reach 13
                // characters, followed by the ten-digit time.
                filename.add(padRight(getVehicleRegistrationNationAlpha(), 3, '_'));
                filename.add(padRight(getVehicleRegistrationNumber().trim(), 13, '_'));
                filename.add(sdf.format(creationDate));

                return TextUtils.join("", filename) + (isSpecial ? ".s1b" : ".v1b");
            case 2:
                sdf = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                filename.add((isSpecial ? "S" : "V"));
                // Joined with "_", giving names like "V_WA12345_PL_" followed by the time and
                // ".tgd"; an empty registration or nation leaves two underscores side by side.
                filename.add(getVehicleRegistrationNumber().trim());
                filename.add(getVehicleRegistrationNationAlpha());
                filename.add(sdf.format(creationDate));

                return TextUtils.join("_", filename) + ".tgd";
            case 0:
                sdf = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // Unlike case 2, the time comes second and the vehicle identification number
                // replaces the nation.
                filename.add((isSpecial ? "S" : "M"));
                filename.add(sdf.format(creationDate));
                filename.add(getVehicleRegistrationNumber().trim());
                filename.add(getVehicleIdentificationNumber().trim());

                return TextUtils.join("_", filename) + ".ddd";
        }

        return null;
    }

    /**
     * String.format left-justifies s in a field of n characters, then the replace turns every
     * space into padchar, including spaces already inside s. Strings longer than n are returned
     * whole, not cut.
     */
    public static String padRight(String s, int n, char padchar) {
        return String.format("%1$-" + n + "s", s).replace(' ', padchar);
    }

}
