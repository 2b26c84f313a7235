/*
 * Cuts the file contents into noOfRecords back-to-back slices of fileLength bytes and parses each
 * slice as one place record, in order.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class VUPlaceDailyWorkPeriodRecordCollection_G2 extends ArrayList<VUPlaceDailyWorkPeriodRecord_G2>{
	
	public VUPlaceDailyWorkPeriodRecordCollection_G2(FileContent fileContent){
		// Elements of the collection.
		for (int i = 0; i < fileContent.noOfRecords; i++) {
			// Record i starts at fileLength * i, so with a fileLength of 41, record 2 covers bytes
			// 82 to 122.
			this.add(new VUPlaceDailyWorkPeriodRecord_G2(ByteArray.subbyte(fileContent.contents,
					fileContent.fileLength * i, fileContent.fileLength)));
		}
	}
}
