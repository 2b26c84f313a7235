/*
 * Decodes one calibration entry from a fixed-layout byte array, reading every field at a
 * hard-coded offset. The layout runs from byte 0 to the 55-byte block starting at 167, 222 bytes
 * in all. Workshop details come first, then vehicle and tyre data, then odometer and time values.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUCalibrationRecord_G2 
{
	public int calibrationPurpose; //1 byte uint
	public String workshopName; // 36 byte string
	public String workshopAddress; // 36 byte string
	public FullCardNumber workshopCardNumber; // 18 byte card num
	public TimeReal workshopCardExpiryDate; // 4 byte uint
	public String vehicleIdentificationNumber; // 17 byte string
	public byte vehicleRegistrationNation;
	public String vehicleRegistrationNumber;
	public int wVehicleCharacteristicConstant;
	public int kConstantOfRecordingEquipment;
	public int lTyreCircumference;
	public String tyreSize;
	public byte authorisedSpeed;
	public int oldOdometerValue;
	public int newOdometerValue;
	public TimeReal oldTimeValue;
	public TimeReal newTimeValue;
	public TimeReal nextCalibrationDate;
	public byte[] sealDataVu;
	
	public VUCalibrationRecord_G2(byte[] data)
	{
		calibrationPurpose = ByteArray.toUInt8(data, 0);
		workshopName = ByteArray.toString(data, 1, 36);
		workshopAddress = ByteArray.toString(data, 37, 36);
		workshopCardNumber = new FullCardNumber(ByteArray.subbyte(data, 73, 18));
		workshopCardExpiryDate = ByteArray.toTimeReal(data, 91);
		vehicleIdentificationNumber = ByteArray.toIA5String(data, 95, 17);
		// The unsigned value is cast back to a signed byte, so raw values above 127 are stored
		// negative; for example, 253 becomes -3.
		vehicleRegistrationNation = (byte)ByteArray.toUInt8(data, 112);
		// This reads a 14-byte text field, and the next field starts right after it at 127.
		vehicleRegistrationNumber = ByteArray.toString(data, 113, 14);
		wVehicleCharacteristicConstant = ByteArray.toUInt16(data, 127);
		kConstantOfRecordingEquipment = ByteArray.toUInt16(data, 129);
		// The raw 16-bit value is scaled by 0.125 and truncated to int, so a stored 26001 becomes
		// 3250.
		lTyreCircumference = (int)(ByteArray.toUInt16(data, 131) * 0.125);
		tyreSize = ByteArray.toIA5String(data, 133, 15);
		authorisedSpeed = (byte)ByteArray.toUInt8(data, 148);
		oldOdometerValue = ByteArray.toUInt24(data, 149);
		newOdometerValue = ByteArray.toUInt24(data, 152);
		oldTimeValue = ByteArray.toTimeReal(data, 155);
		newTimeValue = ByteArray.toTimeReal(data, 159);
		nextCalibrationDate = ByteArray.toTimeReal(data, 163);
		// The last 55 bytes are kept undecoded as raw bytes.
		sealDataVu = ByteArray.subbyte(data, 167, 55);
	}

}
