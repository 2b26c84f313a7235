package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

public class VehicleRegistrationNumber {
	public String vehicleRegistrationNumber;

	public VehicleRegistrationNumber(byte[] data) {
		vehicleRegistrationNumber = ByteArray.toString(data, 0, 14);
	}
}
