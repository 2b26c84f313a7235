package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

/**
 * Downloading time (4), then FullCardNumber (18) and company or workshop name (36): 58 bytes.
 */
public class VUDownloadActivityData_G1 {
	public TimeReal downloadingTime;

	public VUDownloadActivityData_G1(byte[] data) {
		downloadingTime = ByteArray.toTimeReal(data, 0);
	}
}
