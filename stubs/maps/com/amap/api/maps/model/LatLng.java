// Stand-in for the AMap 3D SDK class LatLng.
package com.amap.api.maps.model;

import standin.map.PlainMapView;

public final class LatLng extends PlainMapView.Geo
{
	public LatLng(double latitude, double longitude)
	{
		super(latitude, longitude);
	}
}
