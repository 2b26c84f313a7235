/*
 * Builds one VUEventRecord_G1 per record in the FileContent. Each record is a fileLength-byte
 * slice starting at i*fileLength.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class VUEventRecordCollection_G1 extends ArrayList<VUEventRecord_G1> {

	public VUEventRecordCollection_G1(FileContent content) {
		for (int i=0; i<content.noOfRecords; i++)
		{
			this.add(new VUEventRecord_G1(ByteArray.subbyte(content.contents, i*content.fileLength, content.fileLength)));
		}
	}

}
