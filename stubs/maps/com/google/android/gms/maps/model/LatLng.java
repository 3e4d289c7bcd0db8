// Stand-in for the Google Maps Android API class LatLng.
package com.google.android.gms.maps.model;

import standin.map.PlainMapView;

public final class LatLng extends PlainMapView.Geo
{
	public LatLng(double latitude, double longitude)
	{
		super(latitude, longitude);
	}
}
