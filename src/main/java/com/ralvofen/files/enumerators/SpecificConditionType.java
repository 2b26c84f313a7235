/*
 * Integer codes for specific condition types, paired as begin and end: out of scope 1 and 2, ferry
 * or train crossing 3 and 4.
 */
package com.ralvofen.files.enumerators;

public class SpecificConditionType {
	// Class constants.
	public final static int OutOfScopeBegin = 1;
	public final static int OutOfScopeEnd = 2;
	public final static int FerryTrainCrossingBegin = 3;
	public final static int FerryTrainCrossingEnd = 4;
}
