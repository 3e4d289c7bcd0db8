/*
 * Opens the settings screen, checks that the listed preferences exist, and toggles the
 * pref_simulation row twice. Turning it on must set SettingFragment.isRun, raise CONNECTED and
 * give a GPS fix near 31.81, 117.147 that then changes, with 7.6 V reported. Turning it off must
 * clear isRun, raise DISCONNECTED and freeze the position. A listener on the drone events records
 * every event type for these checks.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;
import android.widget.ListView;

import cn.jalritro.xsc.SettingActivity;
import cn.jalritro.xsc.fragment.SettingFragment;

import java.util.ArrayList;
import java.util.List;

import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.helpers.coordinates.Coord2D;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void simulationSwitchRunsTheSimulatedBoat() {
		SettingActivity s = host.open(SettingActivity.class, null).get();
		SettingFragment f = (SettingFragment) s.getFragmentManager().findFragmentByTag("setting");
		for (String k : new String[] { "pref_alert_v", "pref_alart_distance", "pref_path_size",
				"pref_connection_type", "pref_map_type", "pref_map_user" })
			assertNotNull(k, f.findPreference(k));
		Preference run = f.findPreference("pref_simulation");
		ListView list = (ListView) f.getView().findViewById(android.R.id.list);
		int row = 0;
		// Rows are searched by identity because the simulation row's index depends on the
		// preferences above it.
		while (list.getAdapter().getItem(row) != run)
			row++;
		List<DroneEventsType> ev = new ArrayList<DroneEventsType>();
		host.drone.events.addDroneListener((e, d) -> ev.add(e));

		// Clicking the row toggles the switch as a tap would; the second identical click below
		// turns it off.
		list.performItemClick(null, row, 0);
		assertTrue(SettingFragment.isRun);
		JobRule.until("simulated fix", 3000, () -> host.drone.GPS.getPosition() != null);
		assertTrue(ev.contains(DroneEventsType.CONNECTED));
		Coord2D a = host.drone.GPS.getPosition();
		assertEquals(31.81, a.getLat(), 0.01);
		assertEquals(117.147, a.getLng(), 0.01);
		// Any change in latitude, checked with plain inequality, shows the simulated boat is
		// moving.
		JobRule.until("simulated boat moves", 3000, () -> host.drone.GPS.getPosition().getLat() != a.getLat());
		assertEquals(7.6, host.drone.battery.getBattVolt(), 1e-9);

		list.performItemClick(null, row, 0);
		assertFalse(SettingFragment.isRun);
		// After the 700 ms wait, b is taken as the last position; 1100 ms later the latitude must
		// be exactly the same, so no position updates arrive after stopping.
		JobRule.pump(700);
		assertTrue(ev.contains(DroneEventsType.DISCONNECTED));
		Coord2D b = host.drone.GPS.getPosition();
		JobRule.pump(1100);
		assertEquals(b.getLat(), host.drone.GPS.getPosition().getLat(), 0);
	}
}
