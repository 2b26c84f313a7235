/*
 * Decodes a fault entry into two raw type bytes and begin and end times at offsets 2 and 6. Four
 * 18-byte card numbers follow for the driver and codriver slots at fault begin and end, ending at
 * byte 81.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUFaultRecord_G1 
{
	public byte faultType;
	public byte faultRecordPurpose;
	public TimeReal faultBeginTime;
	public TimeReal faultEndTime;
	public FullCardNumber driverSlotBeginCardNumber;
	public FullCardNumber codriverSlotBeginCardNumber;
	public FullCardNumber driverSlotEndCardNumber;
	public FullCardNumber codriverSlotEndCardNumber;
	
	public VUFaultRecord_G1(byte[] data)
	{
		faultType = data[0];
		faultRecordPurpose = data[1];
		faultBeginTime = ByteArray.toTimeReal(data, 2);
		faultEndTime = ByteArray.toTimeReal(data, 6);
		// The card slices start 18 bytes apart, at 10, 28, 46 and 64.
		driverSlotBeginCardNumber = new FullCardNumber(ByteArray.subbyte(data, 10, 18));
		codriverSlotBeginCardNumber = new FullCardNumber(ByteArray.subbyte(data, 28, 18));
		driverSlotEndCardNumber = new FullCardNumber(ByteArray.subbyte(data, 46, 18));
		codriverSlotEndCardNumber = new FullCardNumber(ByteArray.subbyte(data, 64, 18));
	}
}
