/*
 * Integer codes for calibration purposes, with sourceOfNationAlpha picking out a subset of them.
 */
package com.ralvofen.files.enumerators;

public class CalibrationPurpose {
	// Class constants.
	public final static int Activation = 1;
	public final static int FirstInstallation = 2;
	public final static int Installation = 3;
	public final static int PeriodicInspection = 4;
	public final static int Reserved = 0;
	public final static int TimeAdjustment = 6;
	public final static int VRNEntryByCompany = 5;

	/**
	 * Returns true for codes 1 to 5, and false for Reserved 0, TimeAdjustment 6 and any other
	 * value.
	 */
	public static boolean sourceOfNationAlpha(int calibrationPurpose) {
		return calibrationPurpose == Activation
				|| calibrationPurpose == FirstInstallation
				|| calibrationPurpose == Installation
				|| calibrationPurpose == PeriodicInspection
				|| calibrationPurpose == VRNEntryByCompany;
	}
}
