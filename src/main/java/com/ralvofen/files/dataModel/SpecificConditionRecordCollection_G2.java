/*
 * Reads a 16-bit pointer from bytes 0 and 1, then splits the rest into 5-byte
 * SpecificConditionRecord entries, keeping those with a non-zero type. getNewest returns the list
 * entry at the pointer's index.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class SpecificConditionRecordCollection_G2 extends ArrayList<SpecificConditionRecord>
{

	public int conditionPointerNewestRecord;
	
	public SpecificConditionRecordCollection_G2(byte[] data) {
		conditionPointerNewestRecord = ByteArray.toUInt16(data, 0);
		for (int i=2; i<data.length; i+=5)
		{
			SpecificConditionRecord rec = new SpecificConditionRecord(ByteArray.subbyte(data, i, 5));
			if (rec.specificConditionType != 0x00)
			{
				add(rec);
			}
		}
	}

	public SpecificConditionRecord getNewest()
	{
		return get(conditionPointerNewestRecord);
	}


}
