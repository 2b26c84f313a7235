/*
 * Integer codes for driver activity: rest 0, available 1, work 2, drive 3.
 */
package com.ralvofen.files.enumerators;

public class Activity {
	// Class constants.
	public final static int Available = 1;
	public final static int Drive = 3;
	public final static int Rest = 0;
	public final static int Work = 2;
}
