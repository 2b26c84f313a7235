/*
 * Decodes a second-generation fault entry. After two type bytes and two times, four 19-byte
 * card-and-generation blocks start at 10, 29, 48 and 67. A manufacturer code and a three-byte
 * error code follow.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUFaultRecord_G2 
{
	public byte faultType;
	public byte faultRecordPurpose;
	public TimeReal faultBeginTime;
	public TimeReal faultEndTime;
	public FullCardNumberAndGeneration driverSlotBeginCardNumberAndGeneration;
	public FullCardNumberAndGeneration codriverSlotBeginCardNumberAndGeneration;
	public FullCardNumberAndGeneration driverSlotEndCardNumberAndGeneration;
	public FullCardNumberAndGeneration codriverSlotEndCardNumberAndGeneration;
	public byte manufacturerCode;
	public String manufacturerSpecificErrorCode;
	
	public VUFaultRecord_G2(byte[] data)
	{
		faultType = data[0];
		faultRecordPurpose = data[1];
		faultBeginTime = ByteArray.toTimeReal(data, 2);
		faultEndTime = ByteArray.toTimeReal(data, 6);
		driverSlotBeginCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 10, 19));
		codriverSlotBeginCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 29, 19));
		driverSlotEndCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 48, 19));
		codriverSlotEndCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 67, 19));
		// With no similar-events count in this layout, the manufacturer code sits at byte 86 right
		// after the last card block, one byte earlier than in VUEventRecord_G2.
		manufacturerCode = data[86];
		// The error code bytes 87 to 89 are kept as hex text.
		manufacturerSpecificErrorCode = ByteArray.toHexString(data, 87, 3);
	}
}
