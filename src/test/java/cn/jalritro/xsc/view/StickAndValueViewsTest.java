/*
 * Checks three views without a running app. The channel bar must draw itself. The stick view must
 * turn an upward drag into an RC override message on a FakeLink. The readout view must keep its
 * paint size across instances and split a value into whole and fraction parts under any locale.
 * The xhdpi qualifier fixes the density used for sizes and touch coordinates.
 */
package cn.jalritro.xsc.view;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.IxbeNex.Messages.ardupilotmega.msg_rc_channels_override;

import java.util.Locale;

import org.britevel.core.FakeLink;
import org.britevel.core.parameters.Parameter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class StickAndValueViewsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void channelBarDrawsWithoutABackground() {
		assertFalse(new ChannelView(ctx, null).willNotDraw());
	}

	@Test
	public void stickStraightUpSendsFullThrottle() {
		FakeLink link = new FakeLink();
		// Both channels get limits 1100 to 1900 around a 1500 trim, which is why the stick at rest
		// sends 1500 and full deflection sends 1900.
		String[] names = { "RC1_MIN", "RC1_MAX", "RC1_TRIM", "RC1_REV", "RC2_MIN", "RC2_MAX", "RC2_TRIM" };
		double[] values = { 1100, 1900, 1500, 1, 1100, 1900, 1500 };
		for (int i = 0; i < names.length; i++)
			link.drone.parameters.processParameter(new Parameter(names[i], values[i], 9));
		HandShackView v = new HandShackView(ctx, null);
		v.setDroneShow(link.drone, true);
		assertEquals(View.VISIBLE, v.getVisibility());
		// Pressing at 200,200 and dragging to 200,100 moves straight up with no sideways part, so
		// channel 1 stays at trim and channel 2 must reach its 1900 maximum.
		v.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
		for (int i = 0; i < 5; i++)
			v.onTouch(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 100, 0));
		// Only the last message sent over the link is decoded and checked.
		msg_rc_channels_override o = new msg_rc_channels_override(link.sent.get(link.sent.size() - 1));
		assertEquals(1500, o.chan1_raw);
		assertEquals(1900, o.chan2_raw);
	}

	@Test
	public void readoutSizesAndPointHoldForEveryViewAndLocale() {
		Paint first = ReflectionHelpers.getField(new CustomFontView(ctx), "paintWhite20");
		CustomFontView v = new CustomFontView(ctx);
		assertEquals(first.getTextSize(), ((Paint) ReflectionHelpers.getField(v, "paintWhite20")).getTextSize(), 0);
		Locale old = Locale.getDefault();
		// German formatting writes the decimal point as a comma, so this checks that the 12 and 50
		// split does not depend on the default locale. The old locale is restored in finally so
		// later tests see it unchanged.
		Locale.setDefault(Locale.GERMANY);
		try {
			v.setValue(12.5f);
		} finally {
			Locale.setDefault(old);
		}
		assertArrayEquals(new String[] { "12", "50" }, (String[]) ReflectionHelpers.getField(v, "values"));
	}
}
