/*
 * Integer codes for card presence: inserted 0, not inserted 1.
 */
package com.ralvofen.files.enumerators;

public class CardStatus {
	// Class constants.
	public final static int Inserted = 0;
	public final static int NotInserted = 1;
}
