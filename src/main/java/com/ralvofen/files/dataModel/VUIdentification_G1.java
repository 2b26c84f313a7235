/*
 * Decodes a VU identification block into two 36-byte text fields, an IA5 part number and an 8-byte
 * ExtendedSerialNumber at 88. A 4-character software version, two times at 100 and 104 and an
 * 8-character approval number follow, ending at byte 115.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUIdentification_G1 {
	public String vuManufacturerName;
	public String vuManufacturerAddress;
	public String vuPartNumber;
	public ExtendedSerialNumber vuSerialNumber;
	public String vuSoftwareVersion;
	public TimeReal vuSoftInstallationDate;
	public TimeReal vuManufacturingDate;
	public String vuApprovalNumber;
	
	public VUIdentification_G1(byte[] data) {
		vuManufacturerName = ByteArray.toString(data, 0, 36);
		vuManufacturerAddress = ByteArray.toString(data, 36, 36);
		vuPartNumber = ByteArray.toIA5String(data, 72, 16);
		vuSerialNumber = new ExtendedSerialNumber(ByteArray.subbyte(data, 88, 8));
		vuSoftwareVersion = ByteArray.toIA5String(data, 96, 4);
		vuSoftInstallationDate = ByteArray.toTimeReal(data, 100);
		vuManufacturingDate = ByteArray.toTimeReal(data, 104);
		vuApprovalNumber = ByteArray.toIA5String(data, 108, 8);
	}
}
