/*
 * Decodes a 53-byte licence block made of 36 bytes of authority text, one nation byte and 16 IA5
 * characters of licence number.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

public class DrivingLicenceInfo {
	
	public String drivingLicenceIssuingAuthority;
	public byte   drivingLicenceIssuingNation;
	public String drivingLicenceNumber;
	
	/**
	 * Leaves every field null or zero.
	 */
	public DrivingLicenceInfo() {
		
	}
	
	public DrivingLicenceInfo(byte[] contentFile) {
		this.drivingLicenceIssuingAuthority = ByteArray.toString(contentFile, 0, 36);
		this.drivingLicenceIssuingNation = contentFile[36];
		this.drivingLicenceNumber = ByteArray.toIA5String(contentFile, 37, 16);
	}

}
