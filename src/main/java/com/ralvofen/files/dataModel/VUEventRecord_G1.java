/*
 * Decodes an event entry into two raw type bytes and begin and end times at offsets 2 and 6. Four
 * 18-byte card numbers follow back to back from offset 10, and an unsigned similar-events count
 * comes last at byte 82, giving an 83-byte layout.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUEventRecord_G1 
{
	public byte eventType;
	public byte eventRecordPurpose;
	public TimeReal eventBeginTime;
	public TimeReal eventEndTime;
	public FullCardNumber driverSlotBeginCardNumber;
	public FullCardNumber codriverSlotBeginCardNumber;
	public FullCardNumber driverSlotEndCardNumber;
	public FullCardNumber codriverSlotEndCardNumber;
	public int similarEventsNumber;
	
	public VUEventRecord_G1(byte[] data)
	{
		eventType = data[0];
		eventRecordPurpose = data[1];
		eventBeginTime = ByteArray.toTimeReal(data, 2);
		eventEndTime = ByteArray.toTimeReal(data, 6);
		// The card slices start 18 bytes apart, at 10, 28, 46 and 64, for driver and codriver at
		// begin and then at end.
		driverSlotBeginCardNumber = new FullCardNumber(ByteArray.subbyte(data, 10, 18));
		codriverSlotBeginCardNumber = new FullCardNumber(ByteArray.subbyte(data, 28, 18));
		driverSlotEndCardNumber = new FullCardNumber(ByteArray.subbyte(data, 46, 18));
		codriverSlotEndCardNumber = new FullCardNumber(ByteArray.subbyte(data, 64, 18));
		similarEventsNumber = ByteArray.toUInt8(data, 82);
	}	
}
