package com.ralvofen.system;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A date as 4 BCD bytes: yyyy mm dd. A date that is not set (00000000) shows as "".
 */
public class DateF {
	private final int year;
	private final int month;
	private final int day;

	public DateF(byte[] data) {
		String digits = ByteArray.toBCDString(data, 0, 4);
		year = Integer.parseInt(digits.substring(0, 4));
		month = Integer.parseInt(digits.substring(4, 6));
		day = Integer.parseInt(digits.substring(6, 8));
	}

	@Override
	public String toString() {
		if (month == 0 || day == 0) {
			return "";
		}
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(year, month - 1, day);
		DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}
}
