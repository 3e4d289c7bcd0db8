// Stand-in for the Google Maps Android API class MapView: keeps state in memory, draws plain shapes; no renderer.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import standin.map.PlainMapView;

public class MapView extends PlainMapView
{
	private final GoogleMap map = new GoogleMap(this);

	/**
	 * The options are ignored, unlike the Google Maps API, which applies them, such as the
	 * starting camera and map type.
	 */
	public MapView(Context context, GoogleMapOptions options)
	{
		super(context);
	}

	public GoogleMap getMap() { return map; }
	public void onCreate(Bundle savedInstanceState) {}
	public void onResume() {}
	public void onPause() {}
	public void onDestroy() {}
	public void onSaveInstanceState(Bundle outState) {}

	@Override protected Geo geo(double lat, double lng) { return new LatLng(lat, lng); }

	@Override
	protected void onTap(Geo g)
	{
		if (map.mapClick != null) map.mapClick.onMapClick((LatLng) g);
	}

	@Override
	protected void onLongTap(Geo g)
	{
		if (map.mapLongClick != null) map.mapLongClick.onMapLongClick((LatLng) g);
	}

	@Override
	protected boolean onDotTap(Dot d)
	{
		return map.markerClick != null && map.markerClick.onMarkerClick((Marker) d);
	}

	@Override
	protected void onInfoTap(Dot d)
	{
		if (map.infoWindowClick != null) map.infoWindowClick.onInfoWindowClick((Marker) d);
	}

	@Override
	protected void onCamera()
	{
		if (map.cameraChange != null) map.cameraChange.onCameraChange(map.getCameraPosition());
	}
}
