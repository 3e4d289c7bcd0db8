// Stand-in for the AMap 3D SDK class CameraUpdate: target and zoom, tilt and bearing (NaN keeps them).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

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
