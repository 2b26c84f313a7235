/*
 * Decodes a five-byte entry into a time from offset 0 and an unsigned condition type from byte 4.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class SpecificConditionRecord {
	public TimeReal entryTime;
	public int specificConditionType;
	
	public SpecificConditionRecord(byte[] data) {
		entryTime = ByteArray.toTimeReal(data, 0);
		specificConditionType = ByteArray.toUInt8(data, 4);
	}
}
