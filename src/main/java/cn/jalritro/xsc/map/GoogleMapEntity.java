/*
 * Implements the map abstraction on top of a Google Maps MapView. create must run first: it
 * fetches the GoogleMap that every other method uses, turns on the UI controls and registers the
 * click, marker and camera listeners. Lifecycle calls are then forwarded to the view. Marker, line
 * and marker-circle requests arrive as plain source objects, become Google option builders, and
 * come back wrapped in inner classes that implement the caller-facing interfaces. Map events are
 * converted to CustomLatLng and passed to whichever base-class listener fields are set.
 */
package cn.jalritro.xsc.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleMapEntity extends MapEntity implements GoogleMap.OnInfoWindowClickListener,
	GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener
{

	
	private MapView mapView;
	private GoogleMap googleMap;
	
	/**
	 * Links each Marker made by addMarker to the wrapper returned to the caller, so a marker click
	 * can hand back that same wrapper; GoogleMarker.remove deletes the entry again.
	 */
	private Map<Marker, CustomMarker> map = new HashMap<Marker, MapEntity.CustomMarker>();
	
	public GoogleMapEntity(boolean isPosition, Context context, MapView mapView) 
	{
		super(isPosition, context);
		this.mapView = mapView;
	}

	@Override
	public void create(Bundle savedInstanceState) 
	{
		// The MapView must receive onCreate before getMap is read, and every later method relies
		// on googleMap being assigned here.
		mapView.onCreate(savedInstanceState);
		googleMap = mapView.getMap();
		
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setZoomGesturesEnabled(true);
		googleMap.setOnInfoWindowClickListener(this);
		googleMap.setOnMapLongClickListener(this);
		googleMap.setOnMapClickListener(this);
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
		{
			@Override
			public boolean onMarkerClick(Marker marker)
			{
				if(onMarkerClickListener != null)
				{
					System.out.println("进入这里了");
					
					// Markers from addMarkerCircle or onInfoWindowClick are not put in the table,
					// so for them the listener receives null.
					onMarkerClickListener.clickMarker(map.get(marker));
				}
				// Returning false lets Google Maps run its default marker behaviour (centering the
				// camera and opening the info window) after the listener.
				return false;
			}
		});
		googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener()
		{
			@Override
			public void onCameraChange(CameraPosition cameraPosition)
			{
				if(onChangeStatueListener != null)
					onChangeStatueListener.onChangeStaue(cameraPosition.bearing);
			}
		});
	}

	@Override
	public void resume() 
	{
		mapView.onResume();		
	}

	@Override
	public void pause() 
	{
		mapView.onPause();		
	}

	@Override
	public void destroy() 
	{
		mapView.onDestroy();
	}

	@Override
	public void rotateCamera(CustomLatLng latLng, float yaw) 
	{
		// Animates to the point with bearing set to yaw and tilt reset to 0, keeping the current
		// zoom.
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
				new CameraPosition(new LatLng(latLng.lat, latLng.lng), googleMap.getCameraPosition().zoom, 0, yaw)));
	}

	@Override
	public void moveCamera(CustomLatLng latLng, float level)
	{
		// A level of 0 or less keeps the current zoom, e.g. moveCamera(p, 0) only recenters; the
		// move is immediate, not animated.
		if(level > 0)
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.lat, latLng.lng), level));
		else
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.lat, latLng.lng), googleMap.getCameraPosition().zoom));
	}

	@Override
	public void setMapType(String mapType, String[] mapTypes)
	{
		int mapT = GoogleMap.MAP_TYPE_NORMAL;
		// Only the first two names are recognised: a match on mapTypes[1] gives hybrid, and any
		// other name falls back to normal.
		if(mapType.equalsIgnoreCase(mapTypes[0]))
			mapT = GoogleMap.MAP_TYPE_NORMAL;
		else if(mapType.equalsIgnoreCase(mapTypes[1]))
			mapT = GoogleMap.MAP_TYPE_HYBRID;
		
		googleMap.setMapType(mapT);
	}

	@Override
	public CustomCamera getCamera() 
	{
		CameraPosition cp = googleMap.getCameraPosition();
		CustomCamera cc = new CustomCamera();
		// Only target and zoom are copied; bearing and tilt are not part of CustomCamera.
		cc.latLng = new CustomLatLng(cp.target.latitude, cp.target.longitude);
		cc.level = cp.zoom;
		return cc;
	}

	@Override
	public CustomMarker addMarker(CustomMarkerSources markerSources) 
	{
		CustomLatLng customLatLng = markerSources.latLng;
		LatLng latLng = new LatLng(customLatLng.lat, customLatLng.lng);
		MarkerOptions markerOptions = new MarkerOptions();
		if(markerSources.title != null)
			markerOptions.title(markerSources.title);
		if(markerSources.content != null)
			markerOptions.snippet(markerSources.content);
		// Centers the icon on the position instead of the default bottom-center anchor.
		markerOptions.anchor(0.5f, 0.5f);
		markerOptions.position(latLng);
		// iconId defaults to -1, so markers built from a bitmap skip this; if both are set, the
		// bitmap set below replaces the resource icon.
		if(markerSources.iconId > 0)
			markerOptions.icon(BitmapDescriptorFactory.fromResource(markerSources.iconId));
		if(markerSources.bitmap != null)
			markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerSources.bitmap));
		Marker marker = googleMap.addMarker(markerOptions);
		GoogleMarker googleMarker = new GoogleMarker(marker);
		map.put(marker, googleMarker);
		return googleMarker;
	}

	@Override
	public CustomLine addLine(CustomPolylineSources polylineSources) 
	{
		float w = 0;
		// A width of 0 means unset and becomes 6 pixels, e.g. new CustomPolylineSources(color, 0)
		// draws a 6-pixel line.
		if(polylineSources.width == 0)
			w = 6f;
		else
			w = polylineSources.width;
		PolylineOptions polineOpitons = new PolylineOptions().color(polylineSources.color)
				.width(w).zIndex(1);
		// With no points the polyline starts empty and is filled later through GoogleLine.addPoint
		// or setPoints.
		if(polylineSources.latLngs != null)
		{
			LatLng[] lls = new LatLng[polylineSources.latLngs.length];
			for(int i=0; i<lls.length; i++)
			{
				CustomLatLng latLng = polylineSources.latLngs[i];
				lls[i] = new LatLng(latLng.lat, latLng.lng);
			}
			polineOpitons.add(lls);
		}
		return new GoogleLine(googleMap.addPolyline(polineOpitons));
	}
	
	@Override
	public CustomMarkerCircle addMarkerCircle(
			CustomMarkerCircleSources markerCircleSources) {
		CustomMarkerSources markerSources = markerCircleSources.markerSources;
		CustomLatLng customLatLng = markerSources.latLng;
		// The circle below is centered on the marker's position, so circleSources.latLng is not
		// read here.
		LatLng latLng = new LatLng(customLatLng.lat, customLatLng.lng);
		MarkerOptions markerOptions = new MarkerOptions()
										.title(markerSources.title)
										.snippet(markerSources.content)
										.anchor(0.5f, 0.5f)
										.position(latLng)
										.icon(BitmapDescriptorFactory.fromResource(markerSources.iconId));
										
		CustomCircleSources circleSources = markerCircleSources.circleSources;
		CircleOptions circleOptions = new CircleOptions();
		circleOptions.center(latLng)
					.radius(circleSources.warnDistance)
					.strokeWidth(0.f).strokeColor(Color.argb(100, 255, 255, 102))
					.fillColor(Color.argb(50, 255, 255, 102));
		
		// Nothing is drawn until bulidMarkerCircle adds both the circle and the marker to the map.
		return new GoogleMarkerCircle(markerOptions, circleOptions)
				.bulidMarkerCircle();
	}
	
	private class GoogleMarker implements CustomMarker
	{
		public Marker marker = null;
		public GoogleMarker(Marker marker)
		{
			this.marker = marker;
		}
		
		@Override
		public boolean equalMarker(CustomMarker customMarker) 
		{
			// Compares the wrapped Marker objects, so separate wrappers made for the same Marker
			// count as equal; the argument is cast to GoogleMarker.
			return (customMarker != null
					&& marker.equals(((GoogleMarker)customMarker).marker));
		}

		@Override
		public void setPosition(CustomLatLng latLng) 
		{
			marker.setPosition(new LatLng(latLng.lat, latLng.lng));
		}

		@Override
		public void setRotation(float yaw) 
		{
			marker.setRotation(yaw);
		}

		@Override
		public void setIcon(int rsId) 
		{
			marker.setIcon(BitmapDescriptorFactory.fromResource(rsId));
		}

		@Override
		public void remove() 
		{
			marker.remove();
			// Drops the table entry as well, so the removed marker no longer maps to this wrapper.
			map.remove(marker);
		}

		@Override
		public CustomLatLng getPositon() 
		{
			LatLng latLng = marker.getPosition();
			return new CustomLatLng(latLng.latitude, latLng.longitude);
		}

		@Override
		public void setIcon(Bitmap bitmap) 
		{
			marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));			
		}

		@Override
		public void setVisible(boolean isVisible) 
		{
			marker.setVisible(isVisible);
		}
	}
	
	@Override
	public void onInfoWindowClick(Marker marker) 
	{
		if(myWindowClickListener != null)
		{
			CustomLatLng latLng = new CustomLatLng(marker.getPosition().latitude,
					marker.getPosition().longitude);
			// A new wrapper is built here, so callers should compare it with equalMarker, not with
			// ==.
			myWindowClickListener.onMarkerClick(latLng, marker.getTitle(), new GoogleMarker(marker));
		}
	}

	
	public class GoogleLine implements CustomLine
	{
		Polyline polyline = null;
		public GoogleLine(Polyline polyline)
		{
			this.polyline = polyline;
		}
		
		@Override
		public void addPoint(CustomLatLng latLng, int maxLength) 
		{
			List<LatLng> listPoints = polyline.getPoints();
			// maxLength 0 means no limit; otherwise the oldest point is dropped first, e.g. with
			// maxLength 3 and three points the line still holds three after the add.
			if(listPoints.size() >= maxLength && maxLength != 0)
				listPoints.remove(0);
			listPoints.add(new LatLng(latLng.lat, latLng.lng));
			
			// The edited list is written back with setPoints so the change reaches the drawn line.
			polyline.setPoints(listPoints);
		}

		@Override public void remove() 
		{
			polyline.remove();
		}

		@Override public void setPoints(List<CustomLatLng> list) 
		{
			List<LatLng> listLatLng = new ArrayList<LatLng>();
			for(CustomLatLng latLng : list)
			{
				listLatLng.add(new LatLng(latLng.lat, latLng.lng));
			}
			polyline.setPoints(listLatLng);
		}
	}

	public class GoogleMarkerCircle implements CustomMarkerCircle
	{
		private MarkerOptions markerOptions;
		private CircleOptions circleOptions;
		private Circle circle;
		public Marker marker;
		
		public GoogleMarkerCircle(MarkerOptions markerOptions,
				CircleOptions circleOptions) 
		{
			
			this.markerOptions = markerOptions;
			this.circleOptions = circleOptions;
		}
		
		public GoogleMarkerCircle bulidMarkerCircle()
		{
			// Adds the circle before the marker so the marker is created after it; both fields
			// stay null until this runs.
			circle  = googleMap.addCircle(circleOptions);
			marker = googleMap.addMarker(markerOptions);
			return this;
		}
		
		@Override
		public void remove()
		{
			circle.remove();
			marker.remove();
		}


		@Override
		public CustomMarker getCustomMarker()
		{
			return new GoogleMarker(marker);
		}

		@Override
		public void showWindowInfo() 
		{
			LatLng latLng = marker.getPosition();
			// Passes the marker position through LatLngConvertUtil.gcjToGps before recentering at
			// the current zoom, then opens the marker's info window.
			moveCamera(LatLngConvertUtil.gcjToGps(
					new CustomLatLng(latLng.latitude, latLng.longitude))
					, googleMap.getCameraPosition().zoom); 
			marker.showInfoWindow();
		}

		@Override
		public void setContent(String content) 
		{
			marker.setSnippet(content);
		}

		@Override
		public CustomLatLng getPostion() 
		{
			LatLng latLng = marker.getPosition();
			return new CustomLatLng(latLng.latitude, latLng.longitude);
		}
	}

	@Override
	public void onMapLongClick(LatLng latLng) 
	{
		if(longClickListener != null)
			longClickListener.longClick(new CustomLatLng(latLng.latitude, latLng.longitude));
	}

	@Override
	public void snapshot(final onSnapshotCallback sc) 
	{
		// The bitmap arrives later through the callback once the map has rendered it, not when
		// snapshot returns.
		googleMap.snapshot(new GoogleMap.SnapshotReadyCallback()
		{
			@Override
			public void onSnapshotReady(Bitmap bitmap) 
			{
				sc.snapshot(bitmap);
			}
		});
	}

	@Override
	public void correctCamera() 
	{
		// Keeps target and zoom but animates bearing and tilt back to 0, undoing rotateCamera.
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
				new CameraPosition(googleMap.getCameraPosition().target
						, googleMap.getCameraPosition().zoom, 0, 0)));		
	}

	@Override
	public CustomLatLng convertToGps(CustomLatLng latLng) 
	{
		//谷歌
		return latLng;
	}

	@Override
	public void saveInstanceState(Bundle outState) 
	{
		mapView.onSaveInstanceState(outState);		
	}

	@Override
	public void onMapClick(LatLng latLng) 
	{
		if(mapClickListener != null)
			mapClickListener.mapClick(new CustomLatLng(latLng.latitude, latLng.longitude));
	}

	@Override
	public CustomLatLng latLngFromPoint(int x, int y) 
	{
		// Converts a screen pixel to a coordinate with the projection of the current camera, so
		// the result changes whenever the camera moves.
		LatLng latLng = googleMap.getProjection().fromScreenLocation(new Point(x, y));
		return new CustomLatLng(latLng.latitude, latLng.longitude);
	}

	@Override
	public CustomTileOverlay addTileOverlay(List<CustomLatLng> list,
			int[] colorRgb) 
	{
		return null;
	}

	public class GaodeTileOverlay implements CustomTileOverlay
	{
		TileOverlay overlay = null;
		public GaodeTileOverlay(TileOverlay overlay)
		{
			this.overlay = overlay;
		}
		@Override
		public void remove() 
		{
			overlay.remove();
		}
		
	}
}
