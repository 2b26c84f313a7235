package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

/**
 * 7601 VehicleIdentification (32 bytes): VIN (17), registration nation (1), registration
 * number (14).
 */
public class VehicleIdentification {
	public String vehicleIdentificationNumber;
	public byte vehicleRegistrationNation;
	public String vehicleRegistrationNumber;

	public VehicleIdentification(byte[] data) {
		vehicleIdentificationNumber = ByteArray.toIA5String(data, 0, 17);
		vehicleRegistrationNation = data[17];
		vehicleRegistrationNumber = ByteArray.toString(data, 18, 14);
	}
}
