package com.ralvofen.system;

/**
 * A GNSS position: latitude and longitude in ±DDMM.M × 10, so 5130.5 N is 51305 and 0012.0 W is
 * -120.
 */
public class GeoCoordinates {
	public int latitude;
	public int longitude;

	public GeoCoordinates(int latitude, int longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
