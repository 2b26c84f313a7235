/*
 * Decodes a fixed ten-byte card identification block into public counters and a hex version
 * string.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

public class DriverCardApplicationIdentification_G1 {

	public int typeOfTachographCardID;
	public String cardStructureVersion;
	public int noOfEventsPerType;
	public int noOfFaultsPerType;
	public int activityStructureLength;
	public int noOfCardVehicleRecords;
	public int noOfCardPlaceRecords;
	
	/**
	 * Layout by offset: 0 is the card type, 1–2 the version as hex, 3 and 4 the event and fault
	 * counts, 5–6 the activity length, 7–8 the vehicle record count and 9 the place record count.
	 */
	public DriverCardApplicationIdentification_G1(byte[] contentFile) {
		typeOfTachographCardID = ByteArray.toUInt8(contentFile, 0);
		cardStructureVersion = ByteArray.toHexString(contentFile, 1, 2);
		noOfEventsPerType = ByteArray.toUInt8(contentFile, 3);
		noOfFaultsPerType = ByteArray.toUInt8(contentFile, 4);
		activityStructureLength = ByteArray.toUInt16(contentFile, 5);
		noOfCardVehicleRecords = ByteArray.toUInt16(contentFile, 7);
		noOfCardPlaceRecords = ByteArray.toUInt8(contentFile, 9);
	}

}
