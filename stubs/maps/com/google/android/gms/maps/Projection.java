// Stand-in for the Google Maps Android API class Projection: the stand-in view's plain projection.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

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
