/*
 * Splits a place block into PlacesRecord entries. Byte 0 holds a newest-record pointer. Fixed
 * 10-byte records follow from offset 1, and entries whose time equals TimeReal.minValue are
 * dropped.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

import java.util.ArrayList;

public class PlacesRecordCollection_G1 extends ArrayList<PlacesRecord>
{

	public int placePointerNewestRecord;
	
	public PlacesRecordCollection_G1(byte[] data) {
		placePointerNewestRecord = ByteArray.toUInt8(data, 0);
		for (int i=1; i<data.length; i+=10)
		{
			PlacesRecord rec = new PlacesRecord(ByteArray.subbyte(data, i, 10));
			if (!(rec.entryTime.equals(TimeReal.minValue)))
			{
				add(rec);
			}
		}
	}

	public PlacesRecord getNewest()
	{
		return get(placePointerNewestRecord);
	}


}
