// Stand-in for the Google Maps Android API class CameraUpdate: target and zoom, tilt and bearing (NaN keeps them).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate
{
	final LatLng target;
	final float zoom, tilt, bearing;

	CameraUpdate(LatLng target, float zoom, float tilt, float bearing)
	{
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}
}
