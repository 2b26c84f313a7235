package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class CurrentDateTime {
	public TimeReal currentDateTime;

	public CurrentDateTime(byte[] data) {
		currentDateTime = ByteArray.toTimeReal(data, 0);
	}
}
