/*
 * Integer codes for the card slots: driver slot 0, co-driver slot 1.
 */
package com.ralvofen.files.enumerators;

public class Slot {
	// Class constants.
	public final static int Driver = 0;
	public final static int CoDriver = 1;
}
