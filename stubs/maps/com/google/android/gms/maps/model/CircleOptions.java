// Stand-in for the Google Maps Android API class CircleOptions.
package com.google.android.gms.maps.model;

/**
 * Collects circle settings, but offers no zIndex, visible or clickable setters.
 */
public final class CircleOptions
{
	LatLng center;
	double radius;
	float strokeWidth = 10;
	int strokeColor = 0xFF000000, fillColor;

	public CircleOptions center(LatLng c) { center = c; return this; }
	public CircleOptions radius(double r) { radius = r; return this; }
	public CircleOptions strokeWidth(float w) { strokeWidth = w; return this; }
	public CircleOptions strokeColor(int c) { strokeColor = c; return this; }
	public CircleOptions fillColor(int c) { fillColor = c; return this; }
}
