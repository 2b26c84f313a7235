/*
 * Splits a place block into PlacesRecord entries. Bytes 0 and 1 hold a 16-bit pointer. 21-byte
 * slices follow from offset 2, and entries timed at TimeReal.minValue are skipped.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

import java.util.ArrayList;

public class PlacesRecordCollection_G2 extends ArrayList<PlacesRecord>
{

	public int placePointerNewestRecord;
	
	public PlacesRecordCollection_G2(byte[] data) {
		placePointerNewestRecord = ByteArray.toUInt16(data, 0);
		for (int i=2; i<data.length; i+=21)
		{
			// PlacesRecord reads only the first 10 bytes of each 21-byte slice.
			PlacesRecord rec = new PlacesRecord(ByteArray.subbyte(data, i, 21));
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
