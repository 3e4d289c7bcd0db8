/*
 * Draws the main map: the boat marker and its red track, the home marker, the saved points with
 * warning circles, and the go-here marker. onStart reloads points and home and subscribes to drone
 * events, and onStop unsubscribes, so markers only move while the fragment is started. GPS,
 * attitude and set-success events move or rotate the markers through moveMarker. A pointer stored
 * in currentShowPointer before a resume centres the camera once.
 */
package cn.jalritro.xsc.fragment;

import android.graphics.Color;
import android.os.Bundle;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.map.MapEntity;

import java.util.ArrayList;
import java.util.List;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.helpers.coordinates.Coord2D;

/**
 * Main map: boat marker and track, home marker, saved points with their warning circles and the
 * go-here target.
 */
public class MainMapFragment extends SuperMapFragment implements
		DroneInterfaces.OnDroneListener, SuperMapFragment.OnGotoHere {

	// Set by ContentActivity.onNewIntent; the camera goes there on the next resume.
	public PointerInfo currentShowPointer = null;

	/**
	 * All start null; moveMarker creates each one on its first position and moves it after that.
	 */
	MapEntity.CustomMarker boatMarker, homeMarker, gotoMarker;
	MapEntity.CustomLine trackLine;
	/**
	 * Kept so drawPointers can remove the previous circles before drawing the fresh set.
	 */
	List<MapEntity.CustomMarkerCircle> pointers = new ArrayList<MapEntity.CustomMarkerCircle>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view.setOnGotoHere(this);
		// Created once per fragment instance, so the track survives stop and start and keeps
		// growing.
		trackLine = mapEntity.addLine(new MapEntity.CustomPolylineSources(Color.RED, 0));
	}

	@Override
	public void onStart() {
		super.onStart();
		drawPointers();
		updateHome();
		// Registered only after the points and home are drawn; onStop removes it again.
		drone.events.addDroneListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (currentShowPointer != null) {
			mapEntity.moveCamera(new MapEntity.CustomLatLng(currentShowPointer.getLatitude(),
					currentShowPointer.getLongitude()), level);
			// Cleared so that later resumes do not jump back to the same point.
			currentShowPointer = null;
		}
	}

	@Override
	public void onStop() {
		drone.events.removeDroneListener(this);
		super.onStop();
	}

	/** Saved points are read again on every start, so edits made elsewhere show. */
	private void drawPointers() {
		// Removing the old circles first keeps a reload from drawing every point twice.
		for (MapEntity.CustomMarkerCircle mc : pointers) {
			mc.remove();
		}
		pointers.clear();
		for (PointerInfo p : dbHelper.selectAllPointers()) {
			MapEntity.CustomLatLng ll = new MapEntity.CustomLatLng(p.getLatitude(), p.getLongitude());
			pointers.add(mapEntity.addMarkerCircle(new MapEntity.CustomMarkerCircleSources(
					new MapEntity.CustomCircleSources(ll, warnDistance),
					new MapEntity.CustomMarkerSources(p.getPointerName(), p.getRemarkers(), ll,
							getPointerIconId(0)))));
		}
	}

	/**
	 * Returns the marker to use from now on, so callers must store the result. For example, on the
	 * first GPS event boatMarker is null and a new marker is added; on later events the same
	 * marker is only moved.
	 */
	private MapEntity.CustomMarker moveMarker(MapEntity.CustomMarker marker,
			MapEntity.CustomLatLng ll, int iconId) {
		if (marker == null) {
			return mapEntity.addMarker(new MapEntity.CustomMarkerSources(null, null, ll, iconId));
		}
		marker.setPosition(ll);
		return marker;
	}

	private void updateHome() {
		Coord2D home = drone.home.getHome();
		// Until a home is known the home marker is left as it is, and may not exist yet.
		if (home != null) {
			homeMarker = moveMarker(homeMarker,
					new MapEntity.CustomLatLng(home.getLat(), home.getLng()), R.drawable.ic_mark_home);
		}
	}

	public void cameraBoat() {
		Coord2D c = drone.GPS.getPosition();
		if (c != null) {
			mapEntity.moveCamera(new MapEntity.CustomLatLng(c.getLat(), c.getLng()), level);
		}
	}

	/** 0 normal, 1 satellite: an index into map_type_value. */
	public void switchModel(int model) {
		// model must be a valid index into this array.
		String[] values = getResources().getStringArray(R.array.map_type_value);
		mapEntity.setMapType(values[model], values);
	}

	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone) {
		switch (event) {
		case GPS:
			Coord2D c = drone.GPS.getPosition();
			MapEntity.CustomLatLng ll = new MapEntity.CustomLatLng(c.getLat(), c.getLng());
			boatMarker = moveMarker(boatMarker, ll, R.drawable.ic_mark_boat);
			// Every GPS event adds one point to the track.
			trackLine.addPoint(ll, numSize);
			// the simulation sets home without an event
			updateHome();
			break;
		case ATTIUTDE:
			// marker rotation is on screen, so the map bearing is taken off
			if (boatMarker != null) {
				boatMarker.setRotation((float) drone.orientation.getYaw() + mapRotate);
			}
			break;
		case SET_SUCCESS:
			updateHome();
			break;
		default:
			break;
		}
	}

	@Override
	public void gotoHere(MapEntity.CustomLatLng customLatLng) {
		// Only one go-here marker exists; a new target moves it.
		gotoMarker = moveMarker(gotoMarker, customLatLng, R.drawable.ic_mark_goto);
	}
}
