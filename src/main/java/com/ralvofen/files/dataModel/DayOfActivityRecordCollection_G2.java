/*
 * Holds one vehicle unit day record per entry. getIndexOf returns the first entry whose date
 * equals the given one, or -1.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.TimeReal;

import java.util.ArrayList;

public class DayOfActivityRecordCollection_G2 extends ArrayList<DayOfActivityRecord_G2> {
	
	public int getIndexOf(TimeReal date) {
		for (int i = 0; i < this.size(); i++) {
			if (this.get(i).date.equals(date)) {
				return i;
			}
		}
		return -1;
	}
}
