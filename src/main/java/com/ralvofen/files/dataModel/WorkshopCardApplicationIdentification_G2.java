/*
 * Decodes a card application identification block at fixed offsets. Up to byte 8 it matches the
 * one-byte-count layout. From the place records on, every count is two bytes, and counts for GNSS,
 * specific condition and vehicle unit records are added.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

public class WorkshopCardApplicationIdentification_G2 {
	public int typeOfTachographCardID;
	public String cardStructureVersion;
	public int noOfEventsPerType;
	public int noOfFaultsPerType;
	public int activityStructureLength;
	public int noOfCardVehicleRecords;
	public int noOfCardPlaceRecords;
	public int noOfCalibrationRecords;
	public int noOfGNSSCDRecords;
	public int noOfSpecificConditionRecords;
	public int noOfCardVehicleUnitRecords;

	public WorkshopCardApplicationIdentification_G2(byte[] fileContent) {
		typeOfTachographCardID = ByteArray.toUInt8(fileContent, 0);
		cardStructureVersion = ByteArray.toHexString(fileContent, 1, 2);
		noOfEventsPerType = ByteArray.toUInt8(fileContent, 3);
		noOfFaultsPerType = ByteArray.toUInt8(fileContent, 4);
		activityStructureLength = ByteArray.toUInt16(fileContent, 5);
		noOfCardVehicleRecords = ByteArray.toUInt16(fileContent, 7);
		// From here every count is a two-byte value at offsets 9, 11, 13, 15 and 17, so each can
		// reach 65535 and fileContent needs at least 19 bytes.
		noOfCardPlaceRecords = ByteArray.toUInt16(fileContent, 9);
		noOfCalibrationRecords = ByteArray.toUInt16(fileContent, 11);
		noOfGNSSCDRecords = ByteArray.toUInt16(fileContent, 13);
		noOfSpecificConditionRecords = ByteArray.toUInt16(fileContent, 15);
		noOfCardVehicleUnitRecords = ByteArray.toUInt16(fileContent, 17);
	}
}
