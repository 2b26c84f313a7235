package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;

/**
 * Card type (1), issuing nation (1), card number (16).
 */
public class FullCardNumber {
	public CardNumber cardNumber;

	public FullCardNumber(byte[] data) {
		cardNumber = new CardNumber(ByteArray.subbyte(data, 2, 16));
	}
}
