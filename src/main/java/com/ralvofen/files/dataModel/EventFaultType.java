/*
 * Builds display text for an event or fault type byte from two string resources: a section named
 * by the byte's high nibble and a type named by the full byte.
 */
package com.ralvofen.files.dataModel;

import android.content.Context;
import android.text.TextUtils;

import com.ralvofen.viewer.R;

public class EventFaultType {

	public static String toString(Context context, byte type) {
		String rtn = "";
		String tmp = "";
		int res = context.getResources().getIdentifier(
				String.format("event_fault_SECTION_%02X", type & 0xF0), 
				"string", context.getPackageName());
		if (res > 0) {
			tmp = context.getString(res);
		}
		// If the section has no text, the whole byte is shown as manufacturer specific and the
		// type lookup is skipped. For example, byte 0x23 first checks event_fault_SECTION_20 and
		// then event_fault_TYPE_23.
		if (TextUtils.isEmpty(tmp)) {
			rtn = context.getString(R.string.event_fault_ManufacturerSpecific, type);
		} else {
			res = context.getResources().getIdentifier(
					String.format("event_fault_TYPE_%02X", type), 
					"string", context.getPackageName());
			if (res > 0) {
				rtn = context.getString(res);
			}
			if (TextUtils.isEmpty(rtn)) {
				rtn = context.getString(R.string.event_fault_RFU, type);
			}
			// The result joins the section and type text with a dash, using the RFU text when the
			// type resource is missing.
			rtn = tmp + " - " + rtn;
		}
		
		return rtn;
	}
	
}
