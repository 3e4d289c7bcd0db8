// Stand-in for the AMap 3D SDK class Marker: kept in memory and drawn by the stand-in MapView.
package com.amap.api.maps.model;

import standin.map.PlainMapView;

public final class Marker extends PlainMapView.Dot
{
	public Marker(MarkerOptions o)
	{
		pos = o.position;
		title = o.title;
		snippet = o.snippet;
		u = o.u;
		v = o.v;
		icon = o.icon;
	}

	public LatLng getPosition() { return (LatLng) pos; }
	public String getTitle() { return title; }
	public void setPosition(LatLng p) { pos = p; redraw(); }
	// The angle turns counter-clockwise.
	public void setRotateAngle(float a) { rot = -a; redraw(); }
	public void setIcon(BitmapDescriptor i) { icon = i; redraw(); }
	public void setVisible(boolean on) { visible = on; redraw(); }
	public void setSnippet(String s) { snippet = s; redraw(); }
	public void showInfoWindow() { info(true); }
	public void hideInfoWindow() { info(false); }
	public void destroy() { icon = null; }
}
