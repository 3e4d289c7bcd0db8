// Stand-in for the AMap 3D SDK class Projection: the stand-in view's plain projection.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection
{
	private final MapView view;

	Projection(MapView view)
	{
		this.view = view;
	}

	public LatLng fromScreenLocation(Point p)
	{
		return (LatLng) view.fromScreen(p.x, p.y);
	}
}
