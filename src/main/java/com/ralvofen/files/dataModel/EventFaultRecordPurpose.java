/*
 * Turns a purpose byte into display text by looking up a string resource named after the byte's
 * two-digit hex value.
 */
package com.ralvofen.files.dataModel;

import android.content.Context;
import android.text.TextUtils;

import com.ralvofen.viewer.R;

public class EventFaultRecordPurpose {

	public static String toString(Context context, byte type) {
		String rtn = "";
		
		// A Byte is formatted as unsigned, so -1 gives FF. getIdentifier returns 0 when no such
		// resource exists.
		int res = context.getResources().getIdentifier(
				String.format("event_fault_record_purpose_TYPE_%02X", type), 
				"string", context.getPackageName());
		if (res > 0) {
			rtn = context.getString(res);
		}
		
		if (!TextUtils.isEmpty(rtn)) {
			return rtn;
		}
		
		// Without a named resource, values below 0x80 use the RFU text and all others use the
		// manufacturer text, both formatted with the byte.
		if ((type & 0xFF) < 0x80) {
			rtn = context.getString(R.string.event_fault_record_purpose_RFU, type);
		} else {
			rtn = context.getString(R.string.event_fault_record_purpose_ManufacturerSpecific, type);
		}
		
		return rtn;
	}
}
