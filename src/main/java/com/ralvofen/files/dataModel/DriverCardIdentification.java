package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.DateF;
import com.ralvofen.system.TimeReal;

/**
 * Driver card 0520 (143 bytes): issuing nation (1), card number (16), issuing authority (36),
 * issue date, validity begin and expiry date (4 each), surname (36), first names (36), birth
 * date (4), preferred language (2).
 */
public class DriverCardIdentification {
	public byte cardIssuingMemberState;
	public CardNumber cardNumber = new CardNumber();
	public TimeReal cardValidityBegin = TimeReal.minValue;
	public TimeReal cardExpiryDate = TimeReal.maxValue;
	public String cardHolderSurname = "";
	public String cardHolderFirstNames = "";
	public DateF cardHolderBirthDate = new DateF(new byte[] {0, 0, 0, 0});

	public DriverCardIdentification() {
	}

	public DriverCardIdentification(byte[] data) {
		cardIssuingMemberState = data[0];
		cardNumber = new CardNumber(ByteArray.subbyte(data, 1, 16));
		cardValidityBegin = ByteArray.toTimeReal(data, 57);
		cardExpiryDate = ByteArray.toTimeReal(data, 61);
		cardHolderSurname = ByteArray.toString(data, 65, 36);
		cardHolderFirstNames = ByteArray.toString(data, 101, 36);
		cardHolderBirthDate = new DateF(ByteArray.subbyte(data, 137, 4));
	}
}
