/*
 * Names the record kinds as string constants and maps a numeric record type code to its name by
 * position in a private array. The array lists the 34 names in the order they are declared, so
 * UNKNOWN answers to code 0, ACTIVITY_CHANGE_INFO to 1 and SENSOR_EXTERNAL_GNSS_COUPLED_RECORD to
 * 33. Callers pass a code to toString and get the name string back.
 */
package com.ralvofen.files.enumerators;

public class RecordType {
	// Class constants.
	public static final String UNKNOWN = "Unknown";
	public static final String ACTIVITY_CHANGE_INFO = "ActivityChangeInfo";
	public static final String CARD_SLOTS_STATUS = "CardSlotsStatus";
	public static final String CURRENT_DATE_TIME = "CurrentDateTime";
	public static final String MEMBER_STATE_CERTIFICATE = "MemberStateCertificate";
	public static final String ODOMETER_VALUE_MIDNIGHT = "OdometerValueMidnight";
	public static final String DATE_OF_DAY_DOWNLOADED = "DateOfDayDownloaded";
	public static final String SENSOR_PAIRED = "SensorPaired";
	public static final String SIGNATURE = "Signature";
	public static final String SPECIFIC_CONDITION_RECORD = "SpecificConditionRecord";
	public static final String VEHICLE_IDENTIFICATION_NUMBER = "VehicleIdentificationNumber";
	public static final String VEHICLE_REGISTRATION_NUMBER = "VehicleRegistrationNumber";
	public static final String VU_CALIBRATION_RECORD = "VuCalibrationRecord";
	public static final String VU_CARD_IW_RECORD = "VuCardIWRecord";
	public static final String VU_CARD_RECORD = "VuCardRecord";
	public static final String VU_CERTIFICATE = "VuCertificate";
	public static final String VU_COMPANY_LOCKS_RECORD = "VuCompanyLocksRecord";
	public static final String VU_CONTROL_ACTIVITY_RECORD = "VuControlActivityRecord";
	public static final String VU_DETAILED_SPEED_BLOCK = "VuDetailedSpeedBlock";
	public static final String VU_DOWNLOADABLE_PERIOD = "VuDownloadablePeriod";
	public static final String VU_DOWNLOAD_ACTIVITY_DATA = "VuDownloadActivityData";
	public static final String VU_EVENT_RECORD = "VuEventRecord";
	public static final String VU_GNSS_AD_RECORD = "VuGNSSADRecord";
	public static final String VU_ITS_CONSENT_RECORD = "VuITSConsentRecord";
	public static final String VU_FAULT_RECORD = "VuFaultRecord";
	public static final String VU_IDENTIFICATION = "VuIdentification";
	public static final String VU_OVER_SPEEDING_CONTROL_DATA = "VuOverSpeedingControlData";
	public static final String VU_OVER_SPEEDING_EVENT_RECORD = "VuOverSpeedingEventRecord";
	public static final String VU_PLACE_DAILY_WORK_PERIOD_RECORD = "VuPlaceDailyWorkPeriodRecord";
	public static final String VU_TIME_ADJUSTMENT_GNSS_RECORD = "VuTimeAdjustmentGNSSRecord";
	public static final String VU_TIME_ADJUSTMENT_RECORD = "VuTimeAdjustmentRecord";
	public static final String VU_POWER_SUPPLY_INTERRUPTION_RECORD = "VuPowerSupplyInterruptionRecord";
	/**
	 * This is a separate entry from SENSOR_PAIRED: that one answers to code 7, while this one
	 * answers to code 32.
	 */
	public static final String SENSOR_PAIRED_RECORD = "SensorPairedRecord";
	public static final String SENSOR_EXTERNAL_GNSS_COUPLED_RECORD = "SensorExternalGNSSCoupledRecord";

	/**
	 * Position in this array is the code, so toString(12) returns "VuCalibrationRecord". Inserting
	 * or reordering entries changes the name that every later code maps to.
	 */
	private static final String[] list = new String[] { UNKNOWN,
			ACTIVITY_CHANGE_INFO, CARD_SLOTS_STATUS, CURRENT_DATE_TIME,
			MEMBER_STATE_CERTIFICATE, ODOMETER_VALUE_MIDNIGHT,
			DATE_OF_DAY_DOWNLOADED, SENSOR_PAIRED, SIGNATURE,
			SPECIFIC_CONDITION_RECORD, VEHICLE_IDENTIFICATION_NUMBER,
			VEHICLE_REGISTRATION_NUMBER, VU_CALIBRATION_RECORD,
			VU_CARD_IW_RECORD, VU_CARD_RECORD, VU_CERTIFICATE,
			VU_COMPANY_LOCKS_RECORD, VU_CONTROL_ACTIVITY_RECORD,
			VU_DETAILED_SPEED_BLOCK, VU_DOWNLOADABLE_PERIOD,
			VU_DOWNLOAD_ACTIVITY_DATA, VU_EVENT_RECORD, VU_GNSS_AD_RECORD,
			VU_ITS_CONSENT_RECORD, VU_FAULT_RECORD, VU_IDENTIFICATION,
			VU_OVER_SPEEDING_CONTROL_DATA, VU_OVER_SPEEDING_EVENT_RECORD,
			VU_PLACE_DAILY_WORK_PERIOD_RECORD,
			VU_TIME_ADJUSTMENT_GNSS_RECORD, VU_TIME_ADJUSTMENT_RECORD,
			VU_POWER_SUPPLY_INTERRUPTION_RECORD, SENSOR_PAIRED_RECORD,
			SENSOR_EXTERNAL_GNSS_COUPLED_RECORD };

	/**
	 * A plain array lookup with no range check: codes 0 to 33 return a name, while a negative code
	 * or one of 34 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static String toString(int recordType) {
		return list[recordType];
	}
}
