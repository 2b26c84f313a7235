package com.ralvofen.system;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A point in time in seconds since 1970-01-01 00:00 UTC. Texts are given in UTC.
 */
public class TimeReal implements Comparable<TimeReal> {

	public static final TimeReal minValue = new TimeReal(0);
	public static final TimeReal maxValue = new TimeReal(0xFFFFFFFFL);

	private final long seconds;

	public TimeReal(long seconds) {
		this.seconds = seconds;
	}

	// Midnight UTC of the same day
	public TimeReal getDate() {
		return new TimeReal(seconds - Math.floorMod(seconds, 24 * 60 * 60));
	}

	public TimeReal addMinutes(int minutes) {
		return new TimeReal(seconds + minutes * 60L);
	}

	public long getTicks() {
		return seconds;
	}

	public Date toDate() {
		return new Date(seconds * 1000L);
	}

	public String toDateString(int style) {
		return format(DateFormat.getDateInstance(style));
	}

	public String toTimeString(int style) {
		return format(DateFormat.getTimeInstance(style));
	}

	public String toDateTimeString(int dateStyle, int timeStyle) {
		return format(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
	}

	private String format(DateFormat format) {
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(toDate());
	}

	public static int compare(TimeReal first, TimeReal second) {
		return Long.compare(first.seconds, second.seconds);
	}

	@Override
	public int compareTo(TimeReal other) {
		return compare(this, other);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TimeReal && ((TimeReal) other).seconds == seconds;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(seconds);
	}
}
