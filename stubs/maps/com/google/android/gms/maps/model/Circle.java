// Stand-in for the Google Maps Android API class Circle: kept in memory and drawn by the stand-in MapView.
package com.google.android.gms.maps.model;

import standin.map.PlainMapView;

public final class Circle extends PlainMapView.Ring
{
	public Circle(CircleOptions o)
	{
		center = o.center;
		radius = o.radius;
		strokeWidth = o.strokeWidth;
		stroke = o.strokeColor;
		fill = o.fillColor;
	}
}
