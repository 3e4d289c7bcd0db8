// Stand-in for the AMap 3D SDK class HeatmapTileProvider: keeps the points and the gradient; builds no tiles.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HeatmapTileProvider
{
	final List<LatLng> data;
	final Gradient gradient;

	private HeatmapTileProvider(Builder b)
	{
		data = b.data;
		gradient = b.gradient;
	}

	public static final class Builder
	{
		private List<LatLng> data = new ArrayList<LatLng>();
		private Gradient gradient;

		public Builder data(Collection<LatLng> d) { data = new ArrayList<LatLng>(d); return this; }
		public Builder gradient(Gradient g) { gradient = g; return this; }
		public HeatmapTileProvider build() { return new HeatmapTileProvider(this); }
	}
}
