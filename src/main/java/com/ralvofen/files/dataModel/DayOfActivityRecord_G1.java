/*
 * Holds one day of vehicle unit activity. The constructor decodes the date and the midnight
 * odometer. The other record sets are kept as raw FileContent and are parsed only when their
 * getter is first called, then cached in the matching field.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class DayOfActivityRecord_G1 {

	public TimeReal date;
	public int odometerValueMidnight;

	private FileContent fcCardIWDataRecords;
	private FileContent fcActivityDailyData;
	private FileContent fcPlaceDailyWorkPeriodData;
	private FileContent fcSpecificConditionData;

	private CardIWDataRecordCollection_G1 cardIWDataRecords;
	private ActivityChangeInfoCollection activityChangeInfo;
	private VUPlaceDailyWorkPeriodRecordCollection_G1 placeDailyWorkPeriodData;
	private VUSpecificConditionRecordCollection specificConditionRecords;

	public DayOfActivityRecord_G1(FileContent dayOfActivity,
			FileContent fcCardIWDataRecords, 
			FileContent fcActivityDailyData,
			FileContent fcPlaceDailyWorkPeriodData, 
			FileContent fcSpecificConditionData) {

		// The first four bytes are read as a time and truncated to its date. The next three bytes,
		// from offset 4, hold the odometer value.
		this.date = ByteArray.toTimeReal(dayOfActivity.contents, 0).getDate();
		this.odometerValueMidnight = ByteArray.toUInt24(dayOfActivity.contents, 4);

		this.fcCardIWDataRecords = fcCardIWDataRecords;
		this.fcActivityDailyData = fcActivityDailyData;
		this.fcPlaceDailyWorkPeriodData = fcPlaceDailyWorkPeriodData;
		this.fcSpecificConditionData = fcSpecificConditionData;
	}
	
	public CardIWDataRecordCollection_G1 getCardIWDataRecords() {
		// A null cache field means the data has not been parsed yet. The collection is built once
		// from the stored segment and then reused.
		if (this.cardIWDataRecords == null) {
			this.cardIWDataRecords = new CardIWDataRecordCollection_G1(fcCardIWDataRecords);
		}
		return cardIWDataRecords;
	}
	
	public ActivityChangeInfoCollection getActivityChangeInfo() {
		if (this.activityChangeInfo == null) {
			// The activity parser is given the segment's record count and the day's date along
			// with the bytes.
			this.activityChangeInfo = new ActivityChangeInfoCollection(
					this.fcActivityDailyData.noOfRecords, this.date.getDate(), 
					this.fcActivityDailyData.contents,
					true);
		}
		return activityChangeInfo;
	}
	
	public VUPlaceDailyWorkPeriodRecordCollection_G1 getVUPlaceDailyWorkPeriodData() {
		if (this.placeDailyWorkPeriodData == null) {
			this.placeDailyWorkPeriodData = new VUPlaceDailyWorkPeriodRecordCollection_G1(fcPlaceDailyWorkPeriodData);
		}
		return this.placeDailyWorkPeriodData;
	}
	
	public VUSpecificConditionRecordCollection getVUSpecificConditionRecords() {
		if (this.specificConditionRecords == null) {
			this.specificConditionRecords = new VUSpecificConditionRecordCollection(fcSpecificConditionData);
		}
		return this.specificConditionRecords;
	}
}
