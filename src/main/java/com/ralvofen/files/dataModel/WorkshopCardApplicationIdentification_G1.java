/*
 * Decodes a card application identification block at fixed offsets into eleven bytes' worth of
 * fields. First come a type byte and a two-byte structure version, which is kept as hex text. Then
 * come the event and fault counts, the activity structure length, and the vehicle, place and
 * calibration record counts.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

public class WorkshopCardApplicationIdentification_G1
{
	public int typeOfTachographCardID;
	public String cardStructureVersion;
	public int noOfEventsPerType;
	public int noOfFaultsPerType;
	public int activityStructureLength;
	public int noOfCardVehicleRecords;
	public int noOfCardPlaceRecords;
	public int noOfCalibrationRecords;

	public WorkshopCardApplicationIdentification_G1(byte[] fileContent)
	{
		typeOfTachographCardID = ByteArray.toUInt8(fileContent, 0);
		// Bytes 1 and 2 are kept as hex text rather than as a number.
		cardStructureVersion = ByteArray.toHexString(fileContent, 1, 2);
		noOfEventsPerType = ByteArray.toUInt8(fileContent, 3);
		noOfFaultsPerType = ByteArray.toUInt8(fileContent, 4);
		activityStructureLength = ByteArray.toUInt16(fileContent, 5);
		noOfCardVehicleRecords = ByteArray.toUInt16(fileContent, 7);
		// The place and calibration counts are one byte each here, so each can be at most 255.
		noOfCardPlaceRecords = ByteArray.toUInt8(fileContent, 9);
		noOfCalibrationRecords = ByteArray.toUInt8(fileContent, 10);
	}
}
