/*
 * Checks the map's long-press popup against a connected boat: home at the boat, home at a pressed
 * point, and a guided go-to after a confirm dialog. It also checks that home at the boat is
 * refused when the boat has no GPS fix. setUp() reads the map fragment's private layout and
 * popupWindow. longPress() holds a touch past the long-press timeout and returns the map point
 * under it through fromScreen. choose() taps a popup item and pumps briefly.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.fragment.MainMapFragment;
import cn.jalritro.xsc.map.MapEntity;

import com.IxbeNex.Messages.ApmModes;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LongPressTest {
	@Rule
	public JobRule host = new JobRule();
	MainMapFragment map;
	View layout;
	MapView view;
	PopupWindow popup;

	void setUp(ContentActivity main) {
		map = (MainMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map_);
		layout = ReflectionHelpers.getField(map, "view");
		view = (MapView) map.mapView;
		popup = ReflectionHelpers.getField(layout, "popupWindow");
	}

	/** Long press at (dx, dy) pixels from the centre; returns the point pressed. */
	LatLng longPress(float dx, float dy) {
		// The press point is offset in pixels from the layout's centre.
		float x = layout.getWidth() / 2f + dx, y = layout.getHeight() / 2f + dy;
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding past the long-press timeout, plus 200 ms of slack, makes the touch count as a
		// long press.
		JobRule.pump(ViewConfiguration.getLongPressTimeout() + 200);
		// The up event keeps t as its down time, so it belongs to the same gesture.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		assertTrue("popup", popup.isShowing());
		return (LatLng) view.fromScreen(x, y);
	}

	void choose(int id) {
		popup.getContentView().findViewById(id).performClick();
		JobRule.pump(100);
	}

	@Test
	public void setHomeThereAtBoatAndGoHere() throws Exception {
		ContentActivity main = host.connected();
		setUp(main);
		// Centres the camera on the boat, so presses measured from the centre are relative to the
		// boat.
		host.click(main, R.id.connected_back_boat);
		longPress(0, 0);
		choose(R.id.set_home_boat);
		JobRule.until("home at boat", 4000, () -> host.drone.home.getHome() != null);
		double[] b = host.boat.getPosition(), h = host.boat.getHome();
		// Home taken from the boat's own position must agree with it within 3e-5 degrees.
		assertEquals(b[0], h[0], 3e-5);
		assertEquals(b[1], h[1], 3e-5);
		assertEquals(main.getString(R.string.set_home_success), ShadowToast.getTextOfLatestToast());

		host.click(main, R.id.connected_back_boat);
		LatLng p = longPress(60, 0);
		TextView label = popup.getContentView().findViewById(R.id.set_goto_here);
		// The go-to label shows a distance in whole metres inside brackets, for example "(60m)",
		// drawn in green.
		assertTrue(label.getText().toString().matches("\\(\\d+m\\)"));
		assertEquals(Color.GREEN, label.getCurrentTextColor());
		choose(R.id.set_home_this);
		// Waits first for the boat's home to move to the pressed point, then for the app's home to
		// follow.
		JobRule.until("home here", 4000, () -> Math.abs(host.boat.getHome()[1] - p.longitude) < 1e-5);
		assertEquals(p.latitude, host.boat.getHome()[0], 1e-5);
		JobRule.until("app home", 2000, () -> Math.abs(host.drone.home.getHome().getLng() - p.longitude) < 1e-5);
		// The homeMarker field must be redrawn at the app's new home.
		MapEntity.CustomMarker hm = ReflectionHelpers.getField(map, "homeMarker");
		assertEquals(host.drone.home.getHome().getLat(), hm.getPositon().lat, 1e-9);
		assertEquals(host.drone.home.getHome().getLng(), hm.getPositon().lng, 1e-9);

		LatLng g = longPress(0, -60);
		choose(R.id.layout_goto_here);
		// Go-to first asks for confirmation with dlg_goto_here; the mode changes only after the
		// positive button is pressed.
		JobRule.until("confirm", 2000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dlg_goto_here), shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JobRule.until("guided", 4000, () -> host.drone.state.getMode() == ApmModes.ROVER_GUIDED);
		// The boat's own mode number and its target must follow the guided request to the pressed
		// point.
		assertEquals(15, host.boat.getMode());
		assertEquals(g.latitude, host.boat.getTarget()[0], 1e-5);
		assertEquals(g.longitude, host.boat.getTarget()[1], 1e-5);
		MapEntity.CustomMarker mark = ReflectionHelpers.getField(map, "gotoMarker");
		assertEquals(g.latitude, mark.getPositon().lat, 1e-9);
	}

	@Test
	public void homeAtBoatIsRefusedWithoutFix() throws Exception {
		host.boat(false); // bonded, silent: no GPS
		ContentActivity main = host.main();
		setUp(main);
		host.click(main, R.id.connect_device);
		// Waits only for the link to come up, because a silent boat sends no position.
		JobRule.until("link", 4000, () -> host.drone.MavClient.isConnected());
		longPress(0, 0);
		choose(R.id.set_home_boat);
		// The refusal shows the home_error toast, and the app's home stays null.
		JobRule.until("toast", 2000, () -> main.getString(R.string.home_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, host.drone.home.getHome());
	}
}
