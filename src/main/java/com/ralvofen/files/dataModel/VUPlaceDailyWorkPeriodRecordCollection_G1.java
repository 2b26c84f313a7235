/*
 * Builds one VUPlaceDailyWorkPeriodRecord_G1 per record in the FileContent, each the
 * fileLength-byte slice of contents at i*fileLength. A noOfRecords of 0 leaves it empty.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class VUPlaceDailyWorkPeriodRecordCollection_G1 extends ArrayList<VUPlaceDailyWorkPeriodRecord_G1>
{

	public VUPlaceDailyWorkPeriodRecordCollection_G1(FileContent content) {
		for (int i=0; i<content.noOfRecords; i++)
		{
			this.add(new VUPlaceDailyWorkPeriodRecord_G1(ByteArray.subbyte(content.contents, i*content.fileLength, content.fileLength)));
		}
	}

}
