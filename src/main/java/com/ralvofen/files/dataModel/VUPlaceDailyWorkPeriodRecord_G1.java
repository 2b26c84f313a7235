/*
 * Decodes one place record from a byte array at fixed offsets: an 18-byte card number, an entry
 * time at 18, three single bytes at 22 to 24 and a three-byte odometer at 25.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUPlaceDailyWorkPeriodRecord_G1
{
	public FullCardNumber fullCardNumber;
	public TimeReal entryTime;
	public byte entryTypeDailyWorkPeriod;
	public byte dailyWorkPeriodCountry;
	public byte dailyWorkPeriodRegion;
	public int vehicleOdometerValue;

	public VUPlaceDailyWorkPeriodRecord_G1(byte[] rec)
	{
		fullCardNumber = new FullCardNumber(ByteArray.subbyte(rec, 0, 18));
		entryTime = ByteArray.toTimeReal(rec, 18);
		entryTypeDailyWorkPeriod = rec[22];
		dailyWorkPeriodCountry = rec[23];
		dailyWorkPeriodRegion = rec[24];
		// Reads bytes 25 to 27, so rec must hold at least 28 bytes.
		vehicleOdometerValue = ByteArray.toUInt24(rec, 25);
	}
}
