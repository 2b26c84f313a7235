package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUDownloadablePeriod {
	public TimeReal minDownloadableTime;
	public TimeReal maxDownloadableTime;

	public VUDownloadablePeriod(byte[] data) {
		minDownloadableTime = ByteArray.toTimeReal(data, 0);
		maxDownloadableTime = ByteArray.toTimeReal(data, 4);
	}
}
