/*
 * Decodes a GNSS record into a time stamp and two 19-byte card-and-generation blocks at 4 and 23.
 * A GNSS time at 42, an accuracy byte at 46, coordinates from 47 and a 24-bit odometer value at 53
 * complete it.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.GeoCoordinates;
import com.ralvofen.system.TimeReal;

import java.math.BigDecimal;

public class VUGNSSADRecord_G2
{
	public TimeReal timeStamp;
	public FullCardNumberAndGeneration driverSlotCardNumberAndGeneration;
	public FullCardNumberAndGeneration codriverSlotCardNumberAndGeneration;
	public TimeReal gnssPlaceRecordTimeStamp;
	public BigDecimal gnssPlaceRecordAccuracy;
	public GeoCoordinates gnssPlaceRecordGeoCoordinates;
	public int vehicleOdometerValue;
	
	public VUGNSSADRecord_G2(byte[] data) {
		timeStamp = ByteArray.toTimeReal(data, 0);
		driverSlotCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 4, 19));
		codriverSlotCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 23, 19));
		gnssPlaceRecordTimeStamp = ByteArray.toTimeReal(data, 42);
		// The unsigned byte is divided by ten, so a raw 25 gives 2.5. Any integer over ten has a
		// finite decimal, so divide needs no rounding mode here.
		gnssPlaceRecordAccuracy = new BigDecimal(ByteArray.toUInt8(data, 46)).divide(new BigDecimal(10.0));
		gnssPlaceRecordGeoCoordinates = ByteArray.toGeoCoordinates(data, 47);
		vehicleOdometerValue = ByteArray.toUInt24(data, 53);
	}
}
