/*
 * Connects to the boat and checks the six readouts held by the action-bar status provider against
 * the drone state. The readouts are a percentage above 50, a count from 9 to 11 with 3D, the
 * distance to home, the battery voltage, the ground speed and the heading. The voltage turns red
 * because the alert threshold is set above the battery voltage before connecting.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.action.StatueActionProvider;
import cn.jalritro.xsc.util.DirectionUtil;

import org.britevel.core.drone.Drone;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void readoutsFollowTheBoat() throws Exception {
		host.pref("pref_alert_v", "13"); // the boat's 12.6 V is below it
		host.connected();
		JobRule.pump(1500);
		// The provider and its text views are private fields, so they are read by name; renaming
		// either field breaks this test.
		StatueActionProvider sap = ReflectionHelpers.getField(host.main, "sap");
		TextView[] tv = ReflectionHelpers.getField(sap, "textViews");
		Drone d = host.drone;
		String[] dirs = host.main.getResources().getStringArray(R.array.direction);
		assertTrue(tv[0].getText().toString().matches("\\d+%"));
		assertTrue(Integer.parseInt(tv[0].getText().toString().replace("%", "")) > 50);
		assertTrue(tv[1].getText().toString().matches("(9|10|11),3D"));
		assertEquals(d.home.getDroneDistanceToHome().toString(), tv[2].getText().toString());
		// The expected text uses the same %2.1fv pattern with one decimal, so a battery value of
		// 12.6 must read 12.6v.
		assertEquals(String.format("%2.1fv", d.battery.getBattVolt()), tv[3].getText().toString());
		assertTrue(d.battery.getBattVolt() > 12 && d.battery.getBattVolt() < 12.7);
		assertEquals(Color.RED, tv[3].getCurrentTextColor());
		assertEquals(String.format("%3.1f", d.speed.getGroundSpeed()), tv[4].getText().toString());
		// The expected heading is built from the same direction array the app loads, so both sides
		// use identical labels.
		assertEquals(new DirectionUtil(dirs).getDirection(d.orientation.getYaw()), tv[5].getText().toString());
	}
}
