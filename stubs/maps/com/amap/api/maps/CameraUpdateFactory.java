// Stand-in for the AMap 3D SDK class CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory
{
	public static CameraUpdate newCameraPosition(CameraPosition p)
	{
		return new CameraUpdate(p.target, p.zoom, p.tilt, p.bearing);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom)
	{
		return new CameraUpdate(latLng, zoom, Float.NaN, Float.NaN);
	}
}
