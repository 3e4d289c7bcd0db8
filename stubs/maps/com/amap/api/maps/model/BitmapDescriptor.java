// Stand-in for the AMap 3D SDK class BitmapDescriptor: a resource id or a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

import standin.map.PlainMapView;

public final class BitmapDescriptor extends PlainMapView.Icon
{
	BitmapDescriptor(int res, Bitmap bitmap)
	{
		super(res, bitmap);
	}
}
