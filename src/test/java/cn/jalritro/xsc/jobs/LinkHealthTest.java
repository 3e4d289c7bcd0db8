/*
 * Checks the app's GCS heartbeat against BoatStandIn. After HEARTBEAT_FIRST arrives, about one
 * beat per second must reach the boat. When the boat goes silent, the app raises
 * HEARTBEAT_TIMEOUT, shows tip_open_ship and stops sending beats. When the boat speaks again,
 * HEARTBEAT_RESTORED follows and the beats resume.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.R;

import java.util.ArrayList;
import java.util.List;

import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinkHealthTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void gcsHeartbeatEverySecondStopsOnTimeoutAndResumes() throws Exception {
		List<DroneEventsType> ev = new ArrayList<DroneEventsType>();
		host.drone.events.addDroneListener((e, d) -> ev.add(e));
		ContentActivity main = host.connected();
		JobRule.until("first", 2000, () -> ev.contains(DroneEventsType.HEARTBEAT_FIRST));
		int n = host.boat.getGcsHeartbeats();
		JobRule.pump(3000);
		int beats = host.boat.getGcsHeartbeats() - n;
		// At one beat per second, 3 s should give three beats; the range 2 to 4 leaves slack for
		// timing.
		assertTrue("beats " + beats, beats >= 2 && beats <= 4);

		host.boat.setSilent(true);
		JobRule.until("timeout", 6000, () -> ev.contains(DroneEventsType.HEARTBEAT_TIMEOUT));
		assertEquals(main.getString(R.string.tip_open_ship), ShadowToast.getTextOfLatestToast());
		// Lets any beat already in progress arrive before the count is taken.
		JobRule.pump(300);
		n = host.boat.getGcsHeartbeats();
		JobRule.pump(2000);
		// No beat may arrive during 2 s of silence.
		assertEquals(n, host.boat.getGcsHeartbeats());

		host.boat.setSilent(false);
		JobRule.until("restored", 3000, () -> ev.contains(DroneEventsType.HEARTBEAT_RESTORED));
		JobRule.pump(2200);
		// Within 2.2 s of the restore, at least two more beats must have arrived.
		assertTrue(host.boat.getGcsHeartbeats() - n >= 2);
	}
}
