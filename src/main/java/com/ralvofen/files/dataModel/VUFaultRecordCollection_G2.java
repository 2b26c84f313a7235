/*
 * Builds one VUFaultRecord_G2 per record in the FileContent by slicing contents into
 * fileLength-byte blocks at i*fileLength.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.files.FileContent;
import com.ralvofen.system.ByteArray;

import java.util.ArrayList;

public class VUFaultRecordCollection_G2 extends ArrayList<VUFaultRecord_G2>
{
	public VUFaultRecordCollection_G2(FileContent content) {
		for (int i=0; i<content.noOfRecords; i++)
		{
			add(new VUFaultRecord_G2(ByteArray.subbyte(content.contents, i*content.fileLength, content.fileLength)));
		}
	}

}
