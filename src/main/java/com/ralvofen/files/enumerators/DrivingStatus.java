/*
 * Integer codes for driving status: single 0, crew 1, unknown 2, known 3.
 */
package com.ralvofen.files.enumerators;

public class DrivingStatus {
	// Class constants.
	public final static int Crew = 1;
	public final static int Known = 3;
	public final static int Single = 0;
	public final static int Unknown = 2;
}
