/*
 * gpsToGcj computes polynomial-plus-sine offsets around 105°E 35°N and scales them to degrees with
 * the ellipsoid's radii of curvature. gcjToGps inverts it by fixed-point iteration over gpsToGcj.
 * Both pass points outside the outOfChina box through unchanged.
 */
package cn.jalritro.xsc.map;

import cn.jalritro.xsc.map.MapEntity.CustomLatLng;

/**
 * WGS-84 (GPS) <-> GCJ-02 (the offset system of maps in China). Points outside China are not
 * changed.
 */
public class LatLngConvertUtil {
	/**
	 * Used as the equatorial radius in the curvature formulas below.
	 */
	static final double A = 6378245.0;
	/**
	 * Used as the squared eccentricity in the curvature formulas below.
	 */
	static final double EE = 0.00669342162296594323;

	public static CustomLatLng gpsToGcj(CustomLatLng p) {
		// A new object is returned even when nothing changes.
		if (outOfChina(p.lat, p.lng))
			return new CustomLatLng(p.lat, p.lng);
		// Offsets are measured from 105°E, 35°N.
		double x = p.lng - 105.0, y = p.lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = p.lat / 180.0 * Math.PI;
		double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
		double sqrtMagic = Math.sqrt(magic);
		// Divides by the meridian radius of curvature at this latitude, A(1-EE)/magic^1.5, to turn
		// the offset into degrees of latitude.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		// Divides by the parallel's radius, the prime-vertical radius A/sqrt(magic) times
		// cos(lat), to turn the offset into degrees of longitude.
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new CustomLatLng(p.lat + dLat, p.lng + dLng);
	}

	/** Inverse by iteration: shift the guess until its forward transform hits the given point. */
	public static CustomLatLng gcjToGps(CustomLatLng p) {
		double lat = p.lat, lng = p.lng;
		// Always exactly five rounds with no convergence test. Each round adds the remaining error
		// between the target and the forward transform of the current guess.
		for (int i = 0; i < 5; i++) {
			CustomLatLng c = gpsToGcj(new CustomLatLng(lat, lng));
			lat += p.lat - c.lat;
			lng += p.lng - c.lng;
		}
		return new CustomLatLng(lat, lng);
	}

	static boolean outOfChina(double lat, double lng) {
		// A plain lat/lng rectangle, so anything inside its bounds counts as in China.
		return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}
}
