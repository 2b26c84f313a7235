/*
 * Reads a two-byte newest-record pointer, then walks the rest of the buffer in 31-byte steps from
 * offset 2, keeping only the entries whose first-use time or block counter is set.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

import java.util.ArrayList;

public class VehiclesUsedRecordCollection_G1 extends ArrayList<VehiclesUsedRecord> {
	public int vehiclePointerNewestRecord;

	public VehiclesUsedRecordCollection_G1(byte[] data) {
		vehiclePointerNewestRecord = ByteArray.toUInt16(data, 0);
		VehiclesUsedRecord vur;
		for (int i = 2; i < data.length; i = i + 31) {
			vur = new VehiclesUsedRecord(ByteArray.subbyte(data, i, 31));
			// An entry with both the minimum first-use time and counter "0000" counts as empty and
			// is left out.
			if (!vur.vehicleFirstUse.equals(TimeReal.minValue) || !vur.vuDataBlockCounter.equals("0000")) {
				this.add(vur);
			}
		}
	}

	public VehiclesUsedRecord getNewest() {
		// The pointer is used directly as an index into this list.
		return this.get(vehiclePointerNewestRecord);
	}
}
