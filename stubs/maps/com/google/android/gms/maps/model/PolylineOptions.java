// Stand-in for the Google Maps Android API class PolylineOptions.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects polyline points and style, but lacks addAll, geodesic and visible.
 */
public final class PolylineOptions
{
	final List<LatLng> points = new ArrayList<LatLng>();
	int color = 0xFF000000;
	float width = 10, zIndex;

	public PolylineOptions add(LatLng... p) { points.addAll(Arrays.asList(p)); return this; }
	public PolylineOptions color(int c) { color = c; return this; }
	public PolylineOptions width(float w) { width = w; return this; }
	public PolylineOptions zIndex(float z) { zIndex = z; return this; }
}
