/*
 * Holds one vehicle unit day in the second record layout. It is built from the day's date segment,
 * its midnight odometer segment and five record array segments. The date and odometer are decoded
 * at once. Each record array stays as raw FileContent until its getter first runs, which parses it
 * and caches the collection for later calls.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class DayOfActivityRecord_G2 {
	public TimeReal date;
	public int odometerValueMidnight;

	/**
	 * Parsed collections, each null until the matching getter is first called.
	 */
	private ActivityChangeInfoCollection activityChangeInfo;
	private CardIWDataRecordCollection_G2 cardIWDataRecords;
	private VUGNSSADRecordCollection_G2 gnssADRecords;
	private VUPlaceDailyWorkPeriodRecordCollection_G2 placeDailyWorkPeriodRecords;
	private VUSpecificConditionRecordCollection specificConditionRecordCollection;
	
	/**
	 * Raw segments passed in by the constructor; each getter parses one of them.
	 */
	private FileContent fcCardIWDataRecordArray;
	private FileContent fcActivityDailyRecordArray;
	private FileContent fcPlaceDailyWorkPeriodRecordArray;
	private FileContent fcGNSSADRecordArray;
	private FileContent fcSpecificConditionRecordArray;

	public DayOfActivityRecord_G2(
			FileContent dateDownloaded, 
			FileContent odometerValueMidnight,
			FileContent fcCardIWDataRecordArray, 
			FileContent fcActivityDailyRecordArray,
			FileContent fcPlaceDailyWorkPeriodRecordArray, 
			FileContent fcGNSSADRecordArray,
			FileContent fcSpecificConditionRecordArray) {
		
		// Unlike the first layout, the date and odometer come from separate segments, each read
		// from offset 0. Four bytes are truncated to a date, then three bytes give the odometer.
		this.date = ByteArray.toTimeReal(dateDownloaded.contents, 0).getDate();
		this.odometerValueMidnight = ByteArray.toUInt24(odometerValueMidnight.contents, 0);

		this.fcCardIWDataRecordArray = fcCardIWDataRecordArray;
		this.fcActivityDailyRecordArray = fcActivityDailyRecordArray;
		this.fcPlaceDailyWorkPeriodRecordArray = fcPlaceDailyWorkPeriodRecordArray;
		this.fcGNSSADRecordArray = fcGNSSADRecordArray;
		this.fcSpecificConditionRecordArray = fcSpecificConditionRecordArray;
	}
	
	public CardIWDataRecordCollection_G2 getCardIWDataRecords() {
		if (this.cardIWDataRecords == null) {
			this.cardIWDataRecords = new CardIWDataRecordCollection_G2(fcCardIWDataRecordArray);
		}
		return this.cardIWDataRecords;
	}
	
	public ActivityChangeInfoCollection getActivityChangeInfo() {
		if (this.activityChangeInfo == null) {
			// As in the first layout, the record count and the day's date go to the activity
			// parser together with the bytes.
			this.activityChangeInfo = new ActivityChangeInfoCollection(
					this.fcActivityDailyRecordArray.noOfRecords, this.date.getDate(), 
					this.fcActivityDailyRecordArray.contents,
					true);
		}
		return this.activityChangeInfo;
	}
	
	public VUPlaceDailyWorkPeriodRecordCollection_G2 getVUPlaceDailyWorkPeriodRecords() {
		if (this.placeDailyWorkPeriodRecords == null) {
			this.placeDailyWorkPeriodRecords = new VUPlaceDailyWorkPeriodRecordCollection_G2(fcPlaceDailyWorkPeriodRecordArray);
		}
		return this.placeDailyWorkPeriodRecords;
	}
	
	public VUGNSSADRecordCollection_G2 getVUGNSSADRecords() {
		if (this.gnssADRecords == null) {
			this.gnssADRecords = new VUGNSSADRecordCollection_G2(fcGNSSADRecordArray);
		}
		return this.gnssADRecords;
	}
	
	public VUSpecificConditionRecordCollection getVUSpecificConditionRecordCollection() {
		if (this.specificConditionRecordCollection == null) {
			this.specificConditionRecordCollection = new VUSpecificConditionRecordCollection(fcSpecificConditionRecordArray);
		}
		return this.specificConditionRecordCollection;
	}
}
