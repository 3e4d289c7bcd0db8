// Stand-in for the Google Maps Android API class CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Works uninitialized; Google Maps throws before initialization.
 */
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
