package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

public class VehicleIdentificationNumber {
	public String vehicleIdentificationNumber;

	public VehicleIdentificationNumber(byte[] data) {
		vehicleIdentificationNumber = ByteArray.toIA5String(data, 0, 17);
	}
}
