// Stand-in for the Google Maps Android API class GoogleMap: state lives in the stand-in MapView, listeners here.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public final class GoogleMap
{
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_HYBRID = 4;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	OnInfoWindowClickListener infoWindowClick;
	OnMapLongClickListener mapLongClick;
	OnMapClickListener mapClick;
	OnMarkerClickListener markerClick;
	OnCameraChangeListener cameraChange;

	GoogleMap(MapView view)
	{
		this.view = view;
	}

	public UiSettings getUiSettings() { return uiSettings; }
	public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClick = l; }
	public void setOnMapLongClickListener(OnMapLongClickListener l) { mapLongClick = l; }
	public void setOnMapClickListener(OnMapClickListener l) { mapClick = l; }
	public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }
	public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChange = l; }

	public CameraPosition getCameraPosition()
	{
		return new CameraPosition((LatLng) view.target, view.zoom, view.tilt, view.bearing);
	}

	public void moveCamera(CameraUpdate u)
	{
		view.move(u.target, u.zoom, u.tilt, u.bearing);
	}

	public void animateCamera(CameraUpdate u)
	{
		// Jumps straight to the new camera with no animation, unlike the Google Maps API, which
		// animates the move.
		moveCamera(u);
	}

	public void setMapType(int type)
	{
		// Any type but normal shows satellite imagery here, so none and terrain look like hybrid,
		// unlike the Google Maps API, which draws each type its own way.
		view.setSatellite(type != MAP_TYPE_NORMAL);
	}

	public Marker addMarker(MarkerOptions o) { return view.add(new Marker(o)); }
	public Polyline addPolyline(PolylineOptions o) { return view.add(new Polyline(o)); }
	public Circle addCircle(CircleOptions o) { return view.add(new Circle(o)); }

	public Projection getProjection()
	{
		return new Projection(view);
	}

	public void snapshot(SnapshotReadyCallback callback)
	{
		callback.onSnapshotReady(view.shot());
	}

	public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
	public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }
	public interface OnMapClickListener { void onMapClick(LatLng latLng); }
	public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
	public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
	public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }
}
