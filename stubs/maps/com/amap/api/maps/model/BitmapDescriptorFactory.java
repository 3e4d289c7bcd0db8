// Stand-in for the AMap 3D SDK class BitmapDescriptorFactory.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory
{
	public static BitmapDescriptor fromResource(int resourceId)
	{
		return new BitmapDescriptor(resourceId, null);
	}

	public static BitmapDescriptor fromBitmap(Bitmap image)
	{
		return new BitmapDescriptor(0, image);
	}
}
