package com.ralvofen.files.dataModel;

import com.ralvofen.system.ByteArray;
import com.ralvofen.system.TimeReal;

/**
 * Workshop card 0520 (211 bytes): the driver card's first 65 bytes, then workshop name (36),
 * workshop address (36), surname (36), first names (36), preferred language (2).
 */
public class WorkshopCardIdentification {
	public byte cardIssuingMemberState;
	public CardNumber cardNumber = new CardNumber();
	public TimeReal cardValidityBegin = TimeReal.minValue;
	public TimeReal cardExpiryDate = TimeReal.maxValue;
	public String workshopName = "";
	public String workshopAddress = "";
	public String cardHolderSurname = "";
	public String cardHolderFirstNames = "";

	public WorkshopCardIdentification() {
	}

	public WorkshopCardIdentification(byte[] data) {
		cardIssuingMemberState = data[0];
		cardNumber = new CardNumber(ByteArray.subbyte(data, 1, 16));
		cardValidityBegin = ByteArray.toTimeReal(data, 57);
		cardExpiryDate = ByteArray.toTimeReal(data, 61);
		workshopName = ByteArray.toString(data, 65, 36);
		workshopAddress = ByteArray.toString(data, 101, 36);
		cardHolderSurname = ByteArray.toString(data, 137, 36);
		cardHolderFirstNames = ByteArray.toString(data, 173, 36);
	}
}
