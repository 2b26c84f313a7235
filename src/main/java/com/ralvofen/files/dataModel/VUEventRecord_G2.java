/*
 * Decodes a second-generation event entry. It keeps the same first 10 bytes as the 18-byte-card
 * layout, but its 19-byte card-and-generation blocks move the similar-events count to byte 86. A
 * manufacturer code and a three-byte error code follow, ending at byte 90.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUEventRecord_G2 
{
	public byte eventType;
	public byte eventRecordPurpose;
	public TimeReal eventBeginTime;
	public TimeReal eventEndTime;
	public FullCardNumberAndGeneration driverSlotBeginCardNumberAndGeneration;
	public FullCardNumberAndGeneration codriverSlotBeginCardNumberAndGeneration;
	public FullCardNumberAndGeneration driverSlotEndCardNumberAndGeneration;
	public FullCardNumberAndGeneration codriverSlotEndCardNumberAndGeneration;
	public int similarEventsNumber;
	public byte manufacturerCode;
	public String manufacturerSpecificErrorCode;
	
	public VUEventRecord_G2(byte[] data)
	{
		eventType = data[0];
		eventRecordPurpose = data[1];
		eventBeginTime = ByteArray.toTimeReal(data, 2);
		eventEndTime = ByteArray.toTimeReal(data, 6);
		// These slices start 19 bytes apart, at 10, 29, 48 and 67.
		driverSlotBeginCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 10, 19));
		codriverSlotBeginCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 29, 19));
		driverSlotEndCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 48, 19));
		codriverSlotEndCardNumberAndGeneration = new FullCardNumberAndGeneration(ByteArray.subbyte(data, 67, 19));
		similarEventsNumber = ByteArray.toUInt8(data, 86);
		manufacturerCode = data[87];
		// The three bytes from 88 to 90 are kept as hex text, not as a number.
		manufacturerSpecificErrorCode = ByteArray.toHexString(data, 88, 3);
	}	
}
