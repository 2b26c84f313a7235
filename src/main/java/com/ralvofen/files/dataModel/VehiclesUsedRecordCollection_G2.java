/*
 * Reads a two-byte newest-record pointer, then walks the rest of the buffer in 48-byte steps from
 * offset 2, keeping only the entries whose first-use time or block counter is set.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

import java.util.ArrayList;

public class VehiclesUsedRecordCollection_G2 extends ArrayList<VehiclesUsedRecord> {
	public int vehiclePointerNewestRecord;

	public VehiclesUsedRecordCollection_G2(byte[] data) {
		vehiclePointerNewestRecord = ByteArray.toUInt16(data, 0);
		VehiclesUsedRecord vur;
		for (int i = 2; i < data.length; i = i + 48) {
			// The shared record parser reads only the first 31 bytes of each 48-byte slice.
			vur = new VehiclesUsedRecord(ByteArray.subbyte(data, i, 48));
			if (!vur.vehicleFirstUse.equals(TimeReal.minValue) || !vur.vuDataBlockCounter.equals("0000")) {
				this.add(vur);
			}
		}
	}
	
	public VehiclesUsedRecord getNewest(){
		// The pointer is used directly as an index into this list.
		return this.get(this.vehiclePointerNewestRecord);
	}
}
