/*
 * Cuts data into consecutive 5-byte SpecificConditionRecord entries from offset 0 and keeps only
 * those whose condition type is non-zero.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class SpecificConditionRecordCollection_G1 extends ArrayList<SpecificConditionRecord> 
{
	public SpecificConditionRecordCollection_G1(byte[] data) {
		for (int i=0; i<data.length; i+=5)
		{
			SpecificConditionRecord rec = new SpecificConditionRecord(ByteArray.subbyte(data, i, 5));
			if (rec.specificConditionType != 0x00)
			{
				add(rec);
			}
		}
	}

}
