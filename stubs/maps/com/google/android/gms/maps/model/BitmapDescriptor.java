// Stand-in for the Google Maps Android API class BitmapDescriptor: a resource id or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import standin.map.PlainMapView;

public final class BitmapDescriptor extends PlainMapView.Icon
{
	BitmapDescriptor(int res, Bitmap bitmap)
	{
		super(res, bitmap);
	}
}
