// Stand-in for the AMap 3D SDK class TileOverlayOptions.
package com.amap.api.maps.model;

public final class TileOverlayOptions
{
	HeatmapTileProvider provider;

	public TileOverlayOptions tileProvider(HeatmapTileProvider p) { provider = p; return this; }
}
