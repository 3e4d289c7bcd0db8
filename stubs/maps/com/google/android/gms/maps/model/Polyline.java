// Stand-in for the Google Maps Android API class Polyline: kept in memory and drawn by the stand-in MapView.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

import standin.map.PlainMapView;

public final class Polyline extends PlainMapView.Line<LatLng>
{
	public Polyline(PolylineOptions o)
	{
		pts.addAll(o.points);
		color = o.color;
		width = o.width;
		z = o.zIndex;
	}

	public List<LatLng> getPoints()
	{
		return new ArrayList<LatLng>(pts);
	}

	public void setPoints(List<LatLng> points)
	{
		pts.clear();
		pts.addAll(points);
		redraw();
	}
}
