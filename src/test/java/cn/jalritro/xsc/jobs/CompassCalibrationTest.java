/*
 * Runs the full compass calibration in ImuFragment against a connected BoatStandIn. Tapping
 * start_cal opens a dialog that stays open until the run ends. Afterwards the success toast shows,
 * at least ten readings are in imu.list, and the boat holds COMPASS_OFS_X and COMPASS_OFS_Y near
 * 120 and -80, with Z exactly 0.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;

import cn.jalritro.xsc.CalibAndConfigActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.fragment.ImuFragment;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompassCalibrationTest {
	@Rule
	public JobRule host = new JobRule();

	/** The app's own run: 5 s warm-up, 50 s of readings while the boat turns. */
	@Test
	public void oneMinuteRunWritesTheBoatsCompassOffsets() throws Exception {
		host.connected();
		CalibAndConfigActivity c = host.open(CalibAndConfigActivity.class, null).get();
		((ViewPager) c.findViewById(R.id.id_viewpager)).setCurrentItem(1);
		JobRule.pump(100);
		ImuFragment imu = null;
		// Keeps the last ImuFragment found among the activity's fragments; a null result would
		// fail at the click below.
		for (Object f : c.getSupportFragmentManager().getFragments())
			if (f instanceof ImuFragment)
				imu = (ImuFragment) f;
		imu.getView().findViewById(R.id.start_cal).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Waits up to 70 s, longer than the warm-up plus the reading period, for the dialog to
		// close.
		JobRule.until("calibrated", 70000, () -> !d.isShowing());
		assertEquals(c.getString(R.string.imu_success), ShadowToast.getTextOfLatestToast());
		assertTrue(imu.list.size() >= 10);
		// Gives the offset parameter writes time to reach the boat.
		JobRule.pump(300);
		Map<String, Float> p = host.boat.getParams();
		assertEquals(120, p.get("COMPASS_OFS_X"), 5);
		assertEquals(-80, p.get("COMPASS_OFS_Y"), 5);
		// The readings come from a boat turning in a plane, and the fit then sets Z to exactly
		// zero, as CompassFitTest also checks.
		assertEquals(0, p.get("COMPASS_OFS_Z"), 0);
	}
}
