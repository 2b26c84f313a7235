/*
 * Decodes a fixed seventeen-byte card identification block of the second layout into public
 * counters and a hex version string.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

public class DriverCardApplicationIdentification_G2 {

	public int typeOfTachographCardID;
	public String cardStructureVersion;
	public int noOfEventsPerType;
	public int noOfFaultsPerType;
	public int activityStructureLength;
	public int noOfCardVehicleRecords;
	public int noOfCardPlaceRecords;
	public int noOfGNSSCDRecords;
	public int noOfSpecificConditionRecords;
	public int noOfCardVehicleUnitRecords;
	
	/**
	 * Offsets 0–8 match the first layout. From offset 9 the place, GNSS, specific condition and
	 * vehicle unit record counts each take two bytes, ending at byte 16.
	 */
	public DriverCardApplicationIdentification_G2(byte[] contentFile) {
		typeOfTachographCardID = ByteArray.toUInt8(contentFile, 0);
		cardStructureVersion = ByteArray.toHexString(contentFile, 1, 2);
		noOfEventsPerType = ByteArray.toUInt8(contentFile, 3);
		noOfFaultsPerType = ByteArray.toUInt8(contentFile, 4);
		activityStructureLength = ByteArray.toUInt16(contentFile, 5);
		noOfCardVehicleRecords = ByteArray.toUInt16(contentFile, 7);
		noOfCardPlaceRecords = ByteArray.toUInt16(contentFile, 9);
		noOfGNSSCDRecords = ByteArray.toUInt16(contentFile, 11);
		noOfSpecificConditionRecords = ByteArray.toUInt16(contentFile, 13);
		noOfCardVehicleUnitRecords = ByteArray.toUInt16(contentFile, 15);
	}

}
