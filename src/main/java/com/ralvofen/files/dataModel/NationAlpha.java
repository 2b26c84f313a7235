/*
 * Maps a one-byte nation code to a short alphabetic code and, through Android string resources, to
 * a readable description. getNationAlpha indexes a fixed table for codes 0 to 55, names three
 * codes at the top of the byte range separately, and returns "RFU" otherwise. getNationDescription
 * builds a resource name from that alpha code.
 */
package com.ralvofen.files.dataModel;

import android.content.Context;

import com.ralvofen.viewer.R;

public class NationAlpha {

	private static final String[] nationAlphas = {
					" ",	//00
					"A",	//01
					"AL",	//02
					"AND",	//03
					"ARM",	//04
					"AZ",	//05
					"B",	//06
					"BG",	//07
					"BIH",	//08
					"BY",	//09
					"CH",	//10
					"CY",	//11
					"CZ",	//12
					"D",	//13
					"DK",	//14
					"E",	//15
					"EST",	//16
					"F",	//17
					"FIN",	//18
					"FL",	//19
					"FO",	//20
					"UK",	//21
					"GE",	//22
					"GR",	//23
					"H",	//24
					"HR",	//25
					"I",	//26
					"IRL",	//27
					"IS",	//28
					"KZ",	//29
					"L",	//30
					"LT",	//31
					"LV",	//32
					"M",	//33
					"MC",	//34
					"MD",	//35
					"MK",	//36
					"N",	//37
					"NL",	//38
					"P",	//39
					"PL",	//40
					"RO",	//41
					"RSM",	//42
					"RUS",	//43
					"S",	//44
					"SK",	//45
					"SLO",	//46
					"TM",	//47
					"TR",	//48
					"UA",	//49
					"V",	//50
					"YU",	//51
					"MNE",	//52
					"SRB",	//53
					"UZ",	//54
					"TJ"	//55
	};
	
	public static String getNationAlpha(byte dataCode) {
		// Masking makes the byte unsigned, so 0xfd gives 253 rather than -3 and can never index
		// the table negatively.
		int value = dataCode & 0xff;
		if (value < nationAlphas.length)
			return nationAlphas[value];
		
		// The switch compares the signed byte, which is why each case label is cast to byte.
		switch (dataCode) {
		case (byte)0xfd:
			return "EC";
		case (byte)0xfe:
			return "EUR";
		case (byte)0xff:
			return "WLD";
		default:
			return "RFU";
		}
	}
	
	public static String getNationDescription(Context context, byte dataCode) {
		// Code 0 maps to a blank alpha, which would build the name "nation_ ", so it reads its own
		// resource.
		if (dataCode == 0) {
			return context.getString(R.string.nation_0);
		}
		String resName = "nation_"+getNationAlpha(dataCode);
		// getIdentifier returns 0 when no string such as nation_D exists, which leads to the
		// empty-string result.
		int resourceId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
		if (resourceId > 0) {
			return context.getString(resourceId);
		} else {
			return "";
		}
	}
}
