// Stand-in for the AMap 3D SDK class UiSettings: the settings are only kept.
package com.amap.api.maps;

public final class UiSettings
{
	boolean compass, scaleControls;

	public void setCompassEnabled(boolean on) { compass = on; }
	public void setScaleControlsEnabled(boolean on) { scaleControls = on; }
}
