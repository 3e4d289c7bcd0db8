/*
 * Returns the distance in whole meters between two latitude/longitude points, using GeoTools; the
 * cast drops any fraction of a meter.
 */
package cn.jalritro.xsc.util;

import org.britevel.core.helpers.coordinates.Coord2D;
import org.britevel.core.helpers.geoTools.GeoTools;

public class DistanceUtil {
	public static int getDistance(double ca_lat, double ca_lng, double cb_lat,
			double cb_lng) {
		Coord2D ca = new Coord2D(ca_lat, ca_lng);
		Coord2D cb = new Coord2D(cb_lat, cb_lng);
		return (int) GeoTools.getDistance(ca, cb).valueInMeters();
	}

	/**
	 * Prints the distance between two points about two degrees of latitude apart on the same
	 * longitude.
	 */
	public static void main(String[] argo) {
		System.out.println(getDistance(23.152, 103.265, 21.151, 103.265));
	}
}
