/*
 * Decodes an 8-byte block at fixed offsets into a 32-bit serial number, a BCD month-year string,
 * an unsigned type and a raw manufacturer code.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

public class ExtendedSerialNumber {

	public long serialNumber;
	public String monthYear;
	public int type;
	public byte manufacturerCode;
	
	public ExtendedSerialNumber(byte[] data) {
		serialNumber = ByteArray.toUInt32(data, 0);
		monthYear = ByteArray.toBCDString(data, 4, 2);
		type = ByteArray.toUInt8(data, 6);
		manufacturerCode = data[7];
	}
}
