// Stand-in for the AMap 3D SDK class Gradient: keeps the colours.
package com.amap.api.maps.model;

public final class Gradient
{
	final int[] colors;

	public Gradient(int[] colors, float[] startPoints)
	{
		this.colors = colors;
	}
}
