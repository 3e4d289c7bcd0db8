/*
 * Computes great-circle distance on a sphere of mean Earth radius.
 */
package org.britevel.core.helpers.geoTools;

import org.britevel.core.helpers.coordinates.Coord2D;
import org.britevel.core.helpers.units.Length;

public class GeoTools {
	private static final double EARTH_RADIUS = 6371000; // mean radius, metres

	/** Great-circle distance (haversine). */
	public static Length getDistance(Coord2D from, Coord2D to) {
		double dLat = Math.toRadians(to.getLat() - from.getLat());
		double dLng = Math.toRadians(to.getLng() - from.getLng());
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.getLat()))
				* Math.cos(Math.toRadians(to.getLat())) * Math.pow(Math.sin(dLng / 2), 2);
		// min(1, ...) keeps asin inside its domain when rounding pushes sqrt(a) slightly above 1.
		// One degree of latitude gives about 2 * 6371000 * asin(sin(0.5°)) ≈ 111195 m.
		return new Length(2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a))));
	}
}
