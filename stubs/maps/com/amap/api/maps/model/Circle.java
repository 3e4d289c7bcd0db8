// Stand-in for the AMap 3D SDK class Circle: kept in memory and drawn by the stand-in MapView.
package com.amap.api.maps.model;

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
