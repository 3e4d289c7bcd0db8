// Stand-in for the AMap 3D SDK class AMap: state lives in the stand-in MapView, listeners here.
package com.amap.api.maps;

import android.graphics.Bitmap;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

import standin.map.PlainMapView;

public final class AMap
{
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	OnInfoWindowClickListener infoWindowClick;
	OnMapLongClickListener mapLongClick;
	OnMapClickListener mapClick;
	OnMarkerClickListener markerClick;
	OnCameraChangeListener cameraChange;

	AMap(MapView view)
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
		// Jumps straight to the new camera with no animation, unlike the AMap SDK, which animates
		// the move.
		moveCamera(u);
	}

	public void setMapType(int type)
	{
		// Only the satellite type changes the look here, so the night or navigation type shows the
		// plain map, unlike the AMap SDK, which draws each in its own style.
		view.setSatellite(type == MAP_TYPE_SATELLITE);
	}

	public Marker addMarker(MarkerOptions o) { return view.add(new Marker(o)); }
	public Polyline addPolyline(PolylineOptions o) { return view.add(new Polyline(o)); }
	public Circle addCircle(CircleOptions o) { return view.add(new Circle(o)); }
	public TileOverlay addTileOverlay(TileOverlayOptions o) { return view.add(new TileOverlay(o)); }

	public List<Marker> getMapScreenMarkers()
	{
		// Gathers every added marker wherever it lies, unlike the AMap SDK, which returns only
		// markers in the visible area.
		List<Marker> l = new ArrayList<Marker>();
		for (PlainMapView.Shape s : view.shapes)
			if (s instanceof Marker) l.add((Marker) s);
		return l;
	}

	public Projection getProjection()
	{
		return new Projection(view);
	}

	// Status 1: the shot is complete.
	public void getMapScreenShot(OnMapScreenShotListener listener)
	{
		listener.onMapScreenShot(view.shot(), 1);
	}

	public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
	public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }
	public interface OnMapClickListener { void onMapClick(LatLng latLng); }
	public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

	public interface OnCameraChangeListener
	{
		void onCameraChange(CameraPosition position);
		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapScreenShotListener
	{
		void onMapScreenShot(Bitmap bitmap);
		void onMapScreenShot(Bitmap bitmap, int status);
	}
}
