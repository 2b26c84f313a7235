/*
 * Decodes one place record with GNSS data from a byte array at fixed offsets. The first fields
 * match the other place record shifted by one byte, because the card number block here is 19
 * bytes. After the odometer come a GNSS time stamp, an accuracy and coordinates.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.GeoCoordinates;
import com.ralvofen.system.TimeReal;

import java.math.BigDecimal;

public class VUPlaceDailyWorkPeriodRecord_G2 {
	public FullCardNumberAndGeneration fullCardNumberAndGeneration;
	public TimeReal entryTime;
	public byte entryTypeDailyWorkPeriod;
	public byte dailyWorkPeriodCountry;
	public byte dailyWorkPeriodRegion;
	public int vehicleOdometerValue;
	public TimeReal gnssPlaceRecordTimeStamp;
	public BigDecimal gnssPlaceRecordAccuracy;
	public GeoCoordinates gnssPlaceRecordGeoCoordinates;
	
	public VUPlaceDailyWorkPeriodRecord_G2(byte[] rec) {
		this.fullCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(rec, 0, 19));
		this.entryTime = ByteArray.toTimeReal(rec, 19);
		this.entryTypeDailyWorkPeriod = rec[23];
		this.dailyWorkPeriodCountry = rec[24];
		this.dailyWorkPeriodRegion = rec[25];
		this.vehicleOdometerValue = ByteArray.toUInt24(rec, 26);
		this.gnssPlaceRecordTimeStamp = ByteArray.toTimeReal(rec, 29);
		// The accuracy byte is read as unsigned and divided by 10, so a raw value of 25 gives 2.5,
		// and BigDecimal keeps the tenth exact.
		this.gnssPlaceRecordAccuracy = new BigDecimal(ByteArray.toUInt8(rec, 33)).divide(new BigDecimal(10));
		// The coordinates start at byte 34, the last field this constructor reads.
		this.gnssPlaceRecordGeoCoordinates = ByteArray.toGeoCoordinates(rec, 34);
		
	}
	

}
