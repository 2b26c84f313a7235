/*
 * Decodes one place entry: a time at offset 0, single raw bytes for entry type, country and region
 * at 4 to 6, and a 24-bit odometer value from offset 7.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class PlacesRecord 
{
	public TimeReal entryTime;
	public byte entryTypeDailyWorkPeriod;
	public byte dailyWorkPeriodCountry;
	public byte dailyWorkPeriodRegion;
	public int vehicleOdometerValue;
	
	public PlacesRecord(byte[] data)
	{
		entryTime = ByteArray.toTimeReal(data, 0);
		entryTypeDailyWorkPeriod = data[4];
		dailyWorkPeriodCountry = data[5];
		dailyWorkPeriodRegion = data[6];
		vehicleOdometerValue = ByteArray.toUInt24(data, 7);
	}
	
}
