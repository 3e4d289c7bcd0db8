/*
 * Runs the radio calibration screen on a connected link. The three channel bars on the first page
 * are reset to 1500, and a first press of the calibrate button is refused with the tc_error toast.
 * The test then waits until the first two bars have seen inputs at or below 1350 and at or above
 * 1650. A second press must show the captured limits in a dialog and write them to the boat as RC1
 * to RC3 MIN, MAX and TRIM.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.jalritro.xsc.CalibAndConfigActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.fragment.TcFragment;
import cn.jalritro.xsc.view.ChannelView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RadioCalibrationTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void sticksMoveTheBarsAndTheButtonWritesTheLimits() throws Exception {
		host.connected();
		CalibAndConfigActivity c = host.open(CalibAndConfigActivity.class, null).get();
		assertEquals(0, ((ViewPager) c.findViewById(R.id.id_viewpager)).getCurrentItem());
		TcFragment tc = null;
		for (Object f : c.getSupportFragmentManager().getFragments())
			if (f instanceof TcFragment)
				tc = (TcFragment) f;
		ChannelView[] ch = { tc.getView().findViewById(R.id.direction_tc), tc.getView().findViewById(R.id.gas_tc),
				tc.getView().findViewById(R.id.mode_tc) };
		for (ChannelView v : ch) { // sticks at rest, nothing swept yet, however long the screen took to open
			// Each bar is reset and fed 1500 here, so the refusal below does not depend on
			// readings taken while the screen was opening.
			v.init();
			v.updateChannel(1500);
		}
		host.click(c, R.id.button_tc);
		assertEquals(c.getString(R.string.tc_error), ShadowToast.getTextOfLatestToast());
		// Only the first two channels must sweep at least 150 either side of 1500; the third
		// channel has no such wait.
		JobRule.until("sticks swept", 15000, () -> ch[0].getMin() <= 1350 && ch[0].getMax() >= 1650
				&& ch[1].getMin() <= 1350 && ch[1].getMax() >= 1650);
		// Each bar's last value, read from its private updateValue field, must equal the matching
		// RC input on the drone, so the bars follow the live input.
		for (int i = 0; i < 3; i++)
			assertEquals(host.drone.RC.in[i], (int) ReflectionHelpers.getField(ch[i], "updateValue"));
		// Captured before the second press as min, max and the current input; these are the
		// numbers the dialog must show and the boat must store, with the current input as TRIM.
		int[][] want = new int[3][];
		for (int i = 0; i < 3; i++)
			want[i] = new int[] { ch[i].getMin(), ch[i].getMax(), host.drone.RC.in[i] };
		host.click(c, R.id.button_tc);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(String.valueOf(want[0][0]), ((TextView) d.findViewById(R.id.tc_d_min)).getText().toString());
		assertEquals(String.valueOf(want[1][1]), ((TextView) d.findViewById(R.id.tc_g_max)).getText().toString());
		// Polls RC3_TRIM until it matches before the nine parameter values are compared.
		JobRule.until("written", 4000, () -> host.boat.getParams().get("RC3_TRIM") == want[2][2]);
		Map<String, Float> p = host.boat.getParams();
		for (int i = 0; i < 3; i++) {
			// Parameter names come from the channel index, so i = 0 checks RC1_MIN, RC1_MAX and
			// RC1_TRIM, and float values must match exactly.
			assertEquals(want[i][0], p.get("RC" + (i + 1) + "_MIN"), 0);
			assertEquals(want[i][1], p.get("RC" + (i + 1) + "_MAX"), 0);
			assertEquals(want[i][2], p.get("RC" + (i + 1) + "_TRIM"), 0);
		}
	}
}
