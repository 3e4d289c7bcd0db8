/*
 * An immutable latitude and longitude pair in degrees.
 */
package org.britevel.core.helpers.coordinates;

public class Coord2D {
	private final double lat, lng;

	public Coord2D(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
