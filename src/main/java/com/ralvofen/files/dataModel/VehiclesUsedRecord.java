/*
 * Parses one vehicle-use entry from a byte array at fixed offsets: two three-byte odometers, two
 * times, a nation byte, a 14-byte registration string and a two-byte BCD counter ending at byte
 * 30.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VehiclesUsedRecord {
	public int vehicleOdometerBegin;
	public int vehicleOdometerEnd;
	public TimeReal vehicleFirstUse;
	public TimeReal vehicleLastUse;
	public byte vehicleRegistrationNation;
	public String vehicleRegistrationNumber;
	public String vuDataBlockCounter;

	public VehiclesUsedRecord(byte[] rec) {
		vehicleOdometerBegin = ByteArray.toUInt24(rec, 0);
		vehicleOdometerEnd = ByteArray.toUInt24(rec, 3);
		vehicleFirstUse = ByteArray.toTimeReal(rec, 6);
		vehicleLastUse = ByteArray.toTimeReal(rec, 10);
		vehicleRegistrationNation = rec[14];
		vehicleRegistrationNumber = ByteArray.toString(rec, 15, 14);
		// The counter is kept as BCD digit text, so two bytes give a four-digit string such as
		// "0000".
		vuDataBlockCounter = ByteArray.toBCDString(rec, 29, 2);
	}
}
