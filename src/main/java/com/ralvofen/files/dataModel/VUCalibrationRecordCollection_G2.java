/*
 * Builds one VUCalibrationRecord_G2 per record in the FileContent. Record i is the fileLength-byte
 * slice of contents starting at i*fileLength, and a noOfRecords of 0 leaves the list empty.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class VUCalibrationRecordCollection_G2 extends ArrayList<VUCalibrationRecord_G2> 
{

	public VUCalibrationRecordCollection_G2(FileContent content) {
		for (int i=0; i<content.noOfRecords; i++)
		{
			this.add(new VUCalibrationRecord_G2(ByteArray.subbyte(content.contents, i*content.fileLength, content.fileLength)));
		}
	}

}
