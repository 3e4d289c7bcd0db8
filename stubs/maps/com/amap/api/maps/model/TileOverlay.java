// Stand-in for the AMap 3D SDK class TileOverlay: draws each heat point as a translucent dot in the gradient's last colour.
package com.amap.api.maps.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import standin.map.PlainMapView;

public final class TileOverlay extends PlainMapView.Shape
{
	private final HeatmapTileProvider provider;

	public TileOverlay(TileOverlayOptions o)
	{
		provider = o.provider;
	}

	@Override
	protected void draw(Canvas c, Paint p)
	{
		int[] colors = provider.gradient.colors;
		p.setColor(colors[colors.length - 1] & 0x00FFFFFF | 0x80000000);
		float r = 12 * view.getResources().getDisplayMetrics().density;
		for (LatLng g : provider.data)
		{
			PointF o = view.toScreen(g);
			c.drawCircle(o.x, o.y, r, p);
		}
	}
}
