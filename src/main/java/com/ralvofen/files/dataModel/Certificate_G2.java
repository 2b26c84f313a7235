/*
 * Walks a certificate byte array as a flat run of tag, length and value entries and copies the
 * values of known tags into public fields. The two container tags are entered rather than skipped,
 * so their nested entries are read by the same loop. The raw array is kept as given and returned
 * by toBytes. Malformed or truncated input stops the walk early, and fields not yet reached keep
 * their defaults of null or 0.
 */
package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

public class Certificate_G2 {
	private byte[] data;
	
	public TimeReal certificateEffectiveDate;
	
	public TimeReal certificateExpirationDate;
	
	public byte[] publicKey;
	public byte[] certificateHolderAuthorisation;
	public byte[] certificateSignature;
	public int certificateProfileIdentifier;
	public byte[] certificateHolderReference;
	public byte[] certificateAuthorityReference;
	
	public Certificate_G2(byte[] contentFile) {
		data = contentFile;

		int offset = 0;
		while (offset < contentFile.length) {
			int identifier = (contentFile[offset] & 0xFF);
			// A first octet whose low five bits are all set takes the next octet as well; for
			// example, 0x7F followed by 0x49 gives 0x7F49.
			if ((identifier & 0x1F) == 0x1F) { // two octet certificate content identifiers
				if (offset + 1 >= contentFile.length) {
					break;
				}
				identifier = (contentFile[++offset] & 0xFF) + identifier*0x100;
			}
			if (offset + 1 >= contentFile.length) {
				break;
			}
			int operand = (contentFile[++offset] & 0xFF);
			int length = operand;
			// With the high bit set, the low seven bits count the length octets that follow, so
			// 0x82 0x01 0x00 gives a length of 256. More than four length octets, or more than the
			// bytes that remain, ends parsing.
			if ((operand & 0x80) == 0x80) { // length needs more octets
				int lengthOctets = operand & 0x7F;
				if (lengthOctets > 4 || lengthOctets > contentFile.length - offset - 1) {
					break;
				}
				length = (int) ByteArray.toUInt32(contentFile, offset+1, lengthOctets);
				offset += lengthOctets;
			}
			
			offset += 1;
			
			// Parsing also ends on a negative length, which a large four-octet value can produce
			// after the int cast, or on a length that runs past the end of the array.
			if (length < 0 || length > contentFile.length - offset) {
				break;
			}
			
			switch (identifier) {
			case 0x7F21:
			case 0x7F4E:
				// Certificate content: step into the nested objects instead of skipping them
				length = 0;
				break;
			case 0x5F37:
				certificateSignature = ByteArray.subbyte(contentFile, offset, length);
				break;
			case 0x42:
				certificateAuthorityReference = ByteArray.subbyte(contentFile, offset, length);
				break;
			case 0x5F29:
				certificateProfileIdentifier = (int) ByteArray.toUInt32(contentFile, offset, length);
				break;
			case 0x5F20:
				certificateHolderReference = ByteArray.subbyte(contentFile, offset, length);
				break;
			case 0x5F25:
				// Dates are always read as four bytes from the start of the value, whatever the
				// stated length.
				if (offset + 4 <= contentFile.length) {
					certificateEffectiveDate = ByteArray.toTimeReal(contentFile, offset);
				}
				break;
			case 0x5F24:
				if (offset + 4 <= contentFile.length) {
					certificateExpirationDate = ByteArray.toTimeReal(contentFile, offset);
				}
				break;
			case 0x7F49:
				publicKey = ByteArray.subbyte(contentFile, offset, length);
				break;
			case 0x5F4C:
				certificateHolderAuthorisation = ByteArray.subbyte(contentFile, offset, length);
				break;
			}

			// Skips over the value. For the two container tags the length is 0, so the next read
			// is the first nested entry.
			offset += length;
		}
	}
	
	public byte[] toBytes() {
		return this.data;
	}
}
