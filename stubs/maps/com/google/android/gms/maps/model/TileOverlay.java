// Stand-in for the Google Maps Android API class TileOverlay: the app never adds one here.
package com.google.android.gms.maps.model;

public final class TileOverlay
{
	public void remove()
	{
	}
}
