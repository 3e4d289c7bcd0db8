// Stand-in for the Google Maps Android API class UiSettings: the settings are only kept.
package com.google.android.gms.maps;

public final class UiSettings
{
	boolean compass, rotateGestures, zoomControls, zoomGestures;

	public void setCompassEnabled(boolean on) { compass = on; }
	public void setRotateGesturesEnabled(boolean on) { rotateGestures = on; }
	public void setZoomControlsEnabled(boolean on) { zoomControls = on; }
	public void setZoomGesturesEnabled(boolean on) { zoomGestures = on; }
}
