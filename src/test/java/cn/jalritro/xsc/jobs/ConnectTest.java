/*
 * Covers the connect button on the main screen. With a bonded, started boat it connects and shows
 * connected_layout, and a second tap disconnects without offering a device list. With no boat it
 * toasts tip_bluetooth and opens the device-selection dialog. With a wrong saved address it raises
 * CONNECT_ERROR; picking the listed boat then saves its address and closes the dialog, and a later
 * connect gets GPS. deviceList() finds that dialog as a child fragment of connect_device_ by its
 * tag.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.R;

import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	@Rule
	public JobRule host = new JobRule();

	DialogFragment deviceList(ContentActivity main) {
		// Returns null while no dialog with this tag is attached.
		return (DialogFragment) main.getSupportFragmentManager().findFragmentById(R.id.connect_device_)
				.getChildFragmentManager().findFragmentByTag("Device selection dialog");
	}

	@Test
	public void connectsToTheBondedBoatAndDisconnects() throws Exception {
		host.boat();
		ContentActivity main = host.main();
		View connected = main.findViewById(R.id.connected_layout);
		// The layout stays hidden until the link is up.
		assertFalse(connected.isShown());
		host.connected();
		assertTrue(connected.isShown());
		host.click(main, R.id.connect_device);
		// Disconnecting does not finish at once, so the test polls until the layout is hidden.
		JobRule.until("disconnected", 4000, () -> !connected.isShown());
		assertFalse(host.drone.MavClient.isConnected());
		assertEquals(null, deviceList(main)); // a deliberate disconnect asks for no device
	}

	@Test
	public void noBondedBoatShowsTheErrorAndTheList() {
		ContentActivity main = host.main();
		host.click(main, R.id.connect_device);
		JobRule.until("device list", 4000, () -> deviceList(main) != null);
		assertEquals(main.getString(R.string.tip_bluetooth), ShadowToast.getTextOfLatestToast());
		assertFalse(host.drone.MavClient.isConnected());
	}

	@Test
	public void wrongAddressThenPickedBoatConnects() throws Exception {
		host.boat();
		// Overwrites the address that boat() saved, so the first attempt goes to an address where
		// no boat is running.
		host.pref("pref_bluetooth_device_address", "00:11:22:33:44:66");
		ContentActivity main = host.main();
		DroneEventsType[] last = new DroneEventsType[1];
		// The one-element array lets the lambda write a result. Only CONNECT_ERROR is stored, so
		// later events cannot overwrite it.
		host.drone.events.addDroneListener((e, d) -> last[0] = e == DroneEventsType.CONNECT_ERROR ? e : last[0]);
		host.click(main, R.id.connect_device);
		JobRule.until("device list", 4000, () -> deviceList(main) != null);
		assertEquals(DroneEventsType.CONNECT_ERROR, last[0]);
		assertEquals(main.getString(R.string.tip_bluetooth), ShadowToast.getTextOfLatestToast());
		// The first child of the dialog's root view is the ListView of devices.
		ListView list = (ListView) ((ViewGroup) deviceList(main).getView()).getChildAt(0);
		JobRule.pump(100);
		// Only the bonded boat is listed.
		assertEquals(1, list.getCount());
		assertTrue(list.getAdapter().getItem(0).toString().contains(JobRule.BOAT));
		// Tapping the row saves its address and dismisses the dialog, as the next checks confirm.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(JobRule.BOAT, PreferenceManager.getDefaultSharedPreferences(main)
				.getString("pref_bluetooth_device_address", null));
		JobRule.pump(100);
		assertEquals(null, deviceList(main));
		// connected() taps connect again, this time with the saved boat address.
		host.connected();
		assertNotNull(host.drone.GPS.getPosition());
	}
}
