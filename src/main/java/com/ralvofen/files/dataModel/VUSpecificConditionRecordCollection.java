/*
 * Cuts the file contents into noOfRecords slices of fileLength bytes each and parses each slice as
 * a specific condition record, in order.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class VUSpecificConditionRecordCollection extends ArrayList<SpecificConditionRecord> {

	public VUSpecificConditionRecordCollection(FileContent fileContent) {
		// Elements of the collection.
		for (int i = 0; i < fileContent.noOfRecords; i++) {
			// The i-th slice begins at fileLength * i, so the slices sit back to back with no
			// header in front.
			this.add(new SpecificConditionRecord(ByteArray.subbyte(fileContent.contents,
					fileContent.fileLength * i, fileContent.fileLength)));
		}

	}
}
