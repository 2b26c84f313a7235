package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

/**
 * 16 IA5 characters. A driver card number starts with the 14-character driver identification,
 * other cards' with the 13-character owner identification; the indexes follow.
 */
public class CardNumber {
	public String driverIdentification = "";
	public String ownerIdentification = "";
	private String cardNumber = "";

	public CardNumber() {
	}

	public CardNumber(byte[] data) {
		cardNumber = ByteArray.toIA5String(data, 0, 16);
		driverIdentification = cardNumber.substring(0, 14);
		ownerIdentification = cardNumber.substring(0, 13);
	}

	@Override
	public String toString() {
		return cardNumber;
	}
}
