package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

/**
 * Downloading time (4), then FullCardNumberAndGeneration (19) and company or workshop name (36): 59
 * bytes.
 */
public class VUDownloadActivityData_G2 {
	public TimeReal downloadingTime;

	public VUDownloadActivityData_G2(byte[] data) {
		downloadingTime = ByteArray.toTimeReal(data, 0);
	}
}
