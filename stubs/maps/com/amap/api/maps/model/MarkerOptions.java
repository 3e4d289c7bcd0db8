// Stand-in for the AMap 3D SDK class MarkerOptions.
package com.amap.api.maps.model;

public final class MarkerOptions
{
	LatLng position;
	String title, snippet;
	float u = 0.5f, v = 1f;
	BitmapDescriptor icon;

	public MarkerOptions position(LatLng p) { position = p; return this; }
	public MarkerOptions title(String t) { title = t; return this; }
	public MarkerOptions snippet(String s) { snippet = s; return this; }
	public MarkerOptions anchor(float u, float v) { this.u = u; this.v = v; return this; }
	public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
}
