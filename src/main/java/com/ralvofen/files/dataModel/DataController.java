/*
 * Maps parsed file segments to model objects. The parser is picked by the card or vehicle unit
 * type given at construction and by each segment's file ID, record type and occurrence. The public
 * lookups fetch a FileContent from the shared FileContents and pass it to the private dispatcher,
 * which switches on the type. Two vehicle unit file IDs are instead assembled from several record
 * types into a collection with one entry per day. Any unmatched type, ID, record type or
 * occurrence, or a null segment, yields null, so callers must cast the result and check it for
 * null.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.files.FileContents;
import com.ralvofen.files.TachographFile;

/**
 * Turns raw file contents into typed model objects. The type, one of the TachographFile file
 * types, chooses the parser.
 */
public class DataController {

	/**
	 * One of the TachographFile FILE_TYPE constants. Any other value makes every lookup return
	 * null.
	 */
	private int type;
	private FileContents fileContents;
	
	public DataController(int type, FileContents fileContents) {
		this.type = type;
		this.fileContents = fileContents;
	}
	
	public Object getDataModel(String fileID, String recordType, int fileOccurrence) {
		return getDataModel(fileContents.get(fileID, recordType, fileOccurrence));
	}
	
	public Object getDataModel(String fileID, int fileOccurrence) {
		return getDataModel(fileContents.get(fileID, fileOccurrence));
	}

	/**
	 * Only the vehicle unit type with file IDs 7602 and 7622 is handled. Every other case returns
	 * null, including a file that lacks the expected TREPs entry.
	 */
	public Object getDataModel(String fileID) {
		if (this.type == TachographFile.FILE_TYPE_VEHICLE_UNIT) {
			switch (fileID) {
			case "7602":
				// Days Activities (DDD file) - Gen1
				if(fileContents.TREPs.contains(2)) {
					DayOfActivityRecordCollection_G1 records = new DayOfActivityRecordCollection_G1();
					// The occurrences count of TREPs entry 2 gives the number of days. Record i of
					// each listed record type is grouped into the i-th day.
					int total = fileContents.TREPs.get(2).occurrences;
					for (int i = 0; i < total; i++) { 
						records.add(new DayOfActivityRecord_G1(
								fileContents.get("7602", "DayOfActivity", i),
								
								fileContents.get("7602", "VuCardIWData", i),
								fileContents.get("7602", "VuActivityDailyData", i),
								fileContents.get("7602", "VuPlaceDailyWorkPeriodData", i),
								fileContents.get("7602", "VuSpecificConditionData", i)
						));
					}
					return records;
				}
				break;
			case "7622":
				// Days Activities (DDD file) - Gen2
				if(fileContents.TREPs.contains(34)) {
					DayOfActivityRecordCollection_G2 records = new DayOfActivityRecordCollection_G2();
					// Works the same way as 7602 but is keyed by TREPs entry 34. The date and the
					// midnight odometer come from separate record types, and two extra record
					// types are passed for each day.
					int total = fileContents.TREPs.get(34).occurrences;
					for (int i = 0; i < total; i++) { 
						records.add(new DayOfActivityRecord_G2(
								fileContents.get("7622", "DateOfDayDownloaded", i),
								fileContents.get("7622", "OdometerValueMidnight", i),
								
								fileContents.get("7622", "VuCardIWRecord", i),
								fileContents.get("7622", "ActivityChangeInfo", i),
								fileContents.get("7622", "VuPlaceDailyWorkPeriodRecord", i),
								fileContents.get("7622", "VuGNSSADRecord", i),
								fileContents.get("7622", "SpecificConditionRecord", i)
						));
					}
					return records;
				}
				break;
			}
		}
		return null;
	}
	
	/**
	 * A null segment returns null before the type switch is reached.
	 */
	private Object getDataModel(FileContent fileContent) {
		if (fileContent == null) {
			return null;
		}
		switch (this.type) {
		case TachographFile.FILE_TYPE_DRIVER_CARD:
			return getDriverCardDataModel(fileContent);
		case TachographFile.FILE_TYPE_WORKSHOP_CARD:
			return getWorkshopCardDataModel(fileContent);
		case TachographFile.FILE_TYPE_VEHICLE_UNIT:
			return getVehicleUnitDataModel(fileContent);
		}
		return null;
	}

	private Object getDriverCardDataModel(FileContent fileContent) {
		// Occurrence 0 selects the _G1 parsers and occurrence 2 the _G2 ones where the two differ.
		// Any other occurrence returns null.
		if (fileContent.fileOccurrence == 0) {
			switch (fileContent.fileID) {
				case "0504": return new ActivityDailyRecordCollection(fileContent.contents);
				case "0505": return new VehiclesUsedRecordCollection_G1(fileContent.contents);
				case "0506": return new PlacesRecordCollection_G1(fileContent.contents);
				case "0520": return new DriverCardIdentification(fileContent.contents);
				case "0521": return new DrivingLicenceInfo(fileContent.contents);
				case "0522": return new SpecificConditionRecordCollection_G1(fileContent.contents);
			}
		} else if (fileContent.fileOccurrence == 2) {
			switch (fileContent.fileID) {
				case "0504": return new ActivityDailyRecordCollection(fileContent.contents);
				case "0505": return new VehiclesUsedRecordCollection_G2(fileContent.contents);
				case "0506": return new PlacesRecordCollection_G2(fileContent.contents);
				case "0520": return new DriverCardIdentification(fileContent.contents);
				case "0521": return new DrivingLicenceInfo(fileContent.contents);
				case "0522": return new SpecificConditionRecordCollection_G2(fileContent.contents);
			}
		}
		return null;
	}

	/**
	 * Same as the driver card mapping, except that 0520 gets the workshop identification parser
	 * and 0521 is not mapped.
	 */
	private Object getWorkshopCardDataModel(FileContent fileContent) {
		if (fileContent.fileOccurrence == 0) {
			switch (fileContent.fileID) {
				case "0504": return new ActivityDailyRecordCollection(fileContent.contents);
				case "0505": return new VehiclesUsedRecordCollection_G1(fileContent.contents);
				case "0506": return new PlacesRecordCollection_G1(fileContent.contents);
				case "0520": return new WorkshopCardIdentification(fileContent.contents);
				case "0522": return new SpecificConditionRecordCollection_G1(fileContent.contents);
			}
		} else if (fileContent.fileOccurrence == 2) {
			switch (fileContent.fileID) {
				case "0504": return new ActivityDailyRecordCollection(fileContent.contents);
				case "0505": return new VehiclesUsedRecordCollection_G2(fileContent.contents);
				case "0506": return new PlacesRecordCollection_G2(fileContent.contents);
				case "0520": return new WorkshopCardIdentification(fileContent.contents);
				case "0522": return new SpecificConditionRecordCollection_G2(fileContent.contents);
			}
		}
		return null;
	}

	private Object getVehicleUnitDataModel(FileContent fileContent) {
		// Here the record type, not the occurrence, picks the parser. The first four IDs use the
		// _G1 record names and the next four use the _G2 ones.
		switch (fileContent.fileID) {
			case "7601":
			case "7603":
			case "7604":
			case "7605":
				switch (fileContent.recordType) {
					case "VuIdentification": return new VUIdentification_G1(fileContent.contents);
					case "VehicleIdentification": return new VehicleIdentification(fileContent.contents);
					case "CurrentDateTime": return new CurrentDateTime(fileContent.contents);
					case "VuDownloadablePeriod": return new VUDownloadablePeriod(fileContent.contents);
					case "VuDownloadActivityData": return new VUDownloadActivityData_G1(fileContent.contents);
					
					// The fault and event collections take the whole FileContent rather than only
					// its bytes.
					case "VuFaultData": return new VUFaultRecordCollection_G1(fileContent);
					case "VuEventData": return new VUEventRecordCollection_G1(fileContent);
				}
				return null;
			case "7621":
			case "7623":
			case "7624":
			case "7625":
				switch (fileContent.recordType) {
					case "VuIdentification": return new VUIdentification_G2(fileContent.contents);
					case "VehicleIdentificationNumber": return new VehicleIdentificationNumber(fileContent.contents);
					case "VehicleRegistrationNumber": return new VehicleRegistrationNumber(fileContent.contents);
					case "CurrentDateTime": return new CurrentDateTime(fileContent.contents);
					case "VuDownloadablePeriod": return new VUDownloadablePeriod(fileContent.contents);
					case "VuDownloadActivityData": return new VUDownloadActivityData_G2(fileContent.contents);
					
					case "VuFaultRecord": return new VUFaultRecordCollection_G2(fileContent);
					case "VuEventRecord": return new VUEventRecordCollection_G2(fileContent);
					case "VuCalibrationRecord": return new VUCalibrationRecordCollection_G2(fileContent);
				}
				return null;
		}
		return null;
	}
}
