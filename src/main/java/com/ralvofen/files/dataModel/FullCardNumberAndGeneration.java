package com.ralvofen.files.dataModel;

/**
 * FullCardNumber (18) followed by the card generation (1).
 */
public class FullCardNumberAndGeneration extends FullCardNumber {

	public FullCardNumberAndGeneration(byte[] data) {
		super(data);
	}
}
