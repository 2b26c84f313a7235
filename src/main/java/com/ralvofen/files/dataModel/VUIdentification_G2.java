/*
 * Decodes a second-generation VU identification block with the same offsets as the first
 * generation up to byte 108. Here the approval number is 16 characters wide, which places the
 * generation and ability bytes at 124 and 125, so the layout spans 126 bytes.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class VUIdentification_G2 {
	public String vuManufacturerName;
	public String vuManufacturerAddress;
	public String vuPartNumber;
	public ExtendedSerialNumber vuSerialNumber;
	public String vuSoftwareVersion;
	public TimeReal vuSoftInstallationDate;
	public TimeReal vuManufacturingDate;
	public String vuApprovalNumber;
	public byte generation;
	public byte vuAbility;

	public VUIdentification_G2(byte[] data) {
		vuManufacturerName = ByteArray.toString(data, 0, 36);
		vuManufacturerAddress = ByteArray.toString(data, 36, 36);
		vuPartNumber = ByteArray.toIA5String(data, 72, 16);
		vuSerialNumber = new ExtendedSerialNumber(ByteArray.subbyte(data, 88, 8));
		vuSoftwareVersion = ByteArray.toIA5String(data, 96, 4);
		vuSoftInstallationDate = ByteArray.toTimeReal(data, 100);
		vuManufacturingDate = ByteArray.toTimeReal(data, 104);
		vuApprovalNumber = ByteArray.toIA5String(data, 108, 16);
		generation = data[124];
		vuAbility = data[125];
	}
}
