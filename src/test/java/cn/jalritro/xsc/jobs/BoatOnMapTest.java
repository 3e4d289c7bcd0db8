/*
 * End-to-end map check against a connected BoatStandIn. The boat marker must follow the drone's
 * GPS position and yaw, and the track must keep pref_path_size points. The back-to-boat button
 * centres the camera at zoom 18, the raw switch toggles satellite view, and the home button
 * toggles between RTL and MANUAL while swapping its icon. Private fields of the fragment and the
 * map are read through ReflectionHelpers, and MapView's shapes, target and zoom are inspected
 * directly.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.fragment.MainMapFragment;

import com.IxbeNex.Messages.ApmModes;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.britevel.core.helpers.coordinates.Coord2D;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.map.PlainMapView;

@RunWith(RobolectricTestRunner.class)
public class BoatOnMapTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void boatTrackCameraMapTypeAndReturnHome() throws Exception {
		// Caps the drawn track at five points; this is set before the main screen is built.
		host.pref("pref_path_size", "5");
		ContentActivity main = host.connected();
		// Lets telemetry arrive for 1.5 s so that the marker and the track get drawn.
		JobRule.pump(1500);
		MainMapFragment map = (MainMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map_);
		MapView view = (MapView) map.mapView;
		// boatMarker wraps the map Marker in its own marker field.
		Marker boat = ReflectionHelpers.getField(ReflectionHelpers.getField(map, "boatMarker"), "marker");
		Coord2D p = host.drone.GPS.getPosition();
		double[] b = host.boat.getPosition();
		assertEquals(p.getLat(), boat.getPosition().latitude, 1e-9);
		assertEquals(p.getLng(), boat.getPosition().longitude, 1e-9);
		// The marker matches the app's position to 1e-9, while the app and the boat's own position
		// agree to within 2e-5 degrees.
		assertEquals(b[0], p.getLat(), 2e-5);
		assertEquals(b[1], p.getLng(), 2e-5);
		assertEquals(host.drone.orientation.getYaw(), (float) ReflectionHelpers.getField(boat, "rot"), 0.01);
		int lines = 0;
		// Exactly one Polyline, the track, must be drawn, and it must hold the five points of the
		// cap.
		for (PlainMapView.Shape s : view.shapes)
			if (s instanceof Polyline) {
				lines++;
				assertEquals(5, ((Polyline) s).getPoints().size());
			}
		assertEquals(1, lines);

		host.click(main, R.id.connected_back_boat);
		assertEquals(boat.getPosition().latitude, view.target.latitude, 1e-9);
		assertEquals(boat.getPosition().longitude, view.target.longitude, 1e-9);
		assertEquals(18, view.zoom, 0);
		host.click(main, R.id.connected_switch_raw);
		assertTrue(ReflectionHelpers.getField(view, "satellite"));
		host.click(main, R.id.connected_switch_raw);
		assertFalse(ReflectionHelpers.getField(view, "satellite"));

		ImageButton home = (ImageButton) main.findViewById(R.id.connected_go_back);
		home.performClick();
		// Mode changes take a round trip through the boat, so the test waits up to 4 s for each
		// one. It then checks the boat's raw mode number and the button icon.
		JobRule.until("RTL", 4000, () -> host.drone.state.getMode() == ApmModes.ROVER_RTL);
		assertEquals(11, host.boat.getMode());
		assertEquals(R.drawable.ic_button_back_home, shadowOf(home.getDrawable()).getCreatedFromResId());
		home.performClick();
		JobRule.until("MANUAL", 4000, () -> host.drone.state.getMode() == ApmModes.ROVER_MANUAL);
		assertEquals(0, host.boat.getMode());
		assertEquals(R.drawable.ic_button_handle, shadowOf(home.getDrawable()).getCreatedFromResId());
	}
}
