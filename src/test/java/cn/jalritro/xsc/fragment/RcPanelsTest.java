/*
 * Drives the RC side-panel fragments on a FakeLink drone and reads back the newest MAVLink packet
 * recorded in link.sent. host() attaches a fragment to a ParamsActivity so that its views exist.
 * lastCommand() requires the newest packet to be a COMMAND_LONG and decodes it, so param1 can be
 * read as the channel and param2 as the value sent. Limits such as RC5_MAX are loaded through
 * processParameter before the action, because the panels send the stored parameter value.
 */
package cn.jalritro.xsc.fragment;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.widget.Switch;

import cn.jalritro.xsc.ParamsActivity;
import cn.jalritro.xsc.R;

import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.ardupilotmega.msg_command_long;
import com.IxbeNex.Messages.ardupilotmega.msg_rc_channels_override;

import org.britevel.core.FakeLink;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.parameters.Parameter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The side panels that drive RC channels, on a recording link. */
@RunWith(RobolectricTestRunner.class)
public class RcPanelsTest {
	private final FakeLink link = new FakeLink();

	private ParamsActivity host(Fragment f) {
		ParamsActivity a = Robolectric.buildActivity(ParamsActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		// executePendingTransactions runs the commit at once, so getView() is non-null when the
		// test goes on.
		a.getSupportFragmentManager().executePendingTransactions();
		return a;
	}

	private msg_command_long lastCommand() {
		// Throws an index error if no packet has been sent yet.
		MAVLinkPacket p = link.sent.get(link.sent.size() - 1);
		assertEquals(msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG, p.msgid);
		return new msg_command_long(p);
	}

	@Test
	public void leftPanelSwitchSendsItsChannel() {
		LeftControlFragment f = new LeftControlFragment();
		host(f);
		f.drone = link.drone;
		link.drone.parameters.processParameter(new Parameter("RC5_MAX", 1900, 9));
		((Switch) f.getView().findViewById(R.id.left_switch1)).setChecked(true);
		// Checking switch 1 on the left panel sends channel 5 together with the RC5_MAX value that
		// was loaded, 1900.
		assertEquals(5, lastCommand().param1, 0);
		assertEquals(1900, lastCommand().param2, 0);
	}

	@Test
	public void fifthParamRowIsRc1() {
		ParamFragment f = new ParamFragment();
		f.drone = link.drone;
		link.drone.parameters.processParameter(new Parameter("RC1_MIN", 1100, 9));
		// No view is hosted here, so onSwitch is called directly. Row index 4 (the fifth row)
		// switched off maps to RC1 and sends RC1_MIN, which is 1100.
		f.onSwitch(4, false);
		assertEquals(1, lastCommand().param1, 0);
		assertEquals(1100, lastCommand().param2, 0);
	}

	@Test
	public void stepFourHoldsTheSteeringItChecks() {
		TestControlFragment f = new TestControlFragment();
		f.mode = TestControlFragment.TypeMode.ONE;
		f.step = TestControlFragment.TypeModeStep.four;
		// In mode ONE at step four, an RC_IN event makes the fragment send an RC override with
		// channels 1 and 2 both at 1900.
		f.onDroneEvent(DroneEventsType.RC_IN, link.drone);
		msg_rc_channels_override o = new msg_rc_channels_override(link.sent.get(link.sent.size() - 1));
		assertEquals(1900, o.chan1_raw);
		assertEquals(1900, o.chan2_raw);
		// the boat now reports what was sent: nothing more to send
		int sent = link.sent.size();
		// The packet count taken just before this call must not change: no further override goes
		// out.
		f.onDroneEvent(DroneEventsType.RC_IN, link.drone);
		assertEquals(sent, link.sent.size());
	}

	@Test
	public void stickTestNeedsTheDirectionStickMoved() {
		TestFragment f = new TestFragment();
		ParamsActivity a = host(f);
		// mode TWO leaving step four with no direction reading
		f.mode = TestFragment.TypeMode.TWO;
		f.step = TestFragment.TypeModeStep.four;
		// Clicking next with no direction reading keeps the fragment at step four and shows the
		// test_four_three_one toast.
		f.getView().findViewById(R.id.step_2_next).performClick();
		assertEquals(TestFragment.TypeModeStep.four, f.step);
		assertEquals(a.getString(R.string.test_four_three_one), ShadowToast.getTextOfLatestToast());
		// mode ONE: a finding at step two, then a centred stick at step four starts again
		f.mode = TestFragment.TypeMode.ONE;
		f.step = TestFragment.TypeModeStep.two;
		f.boatMode = TestFragment.TypeBoatMode.UP;
		f.getView().findViewById(R.id.step_3_no).performClick();
		f.getView().findViewById(R.id.step_2_next).performClick();
		// Runs the work posted to the main looper, so the restart to step one and the emptied
		// result are in place before the checks.
		ShadowLooper.idleMainLooper();
		assertEquals(TestFragment.TypeModeStep.one, f.step);
		assertEquals(0, f.result.length());
	}
}
