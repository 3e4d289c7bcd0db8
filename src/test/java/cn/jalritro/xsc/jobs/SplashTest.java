/*
 * Checks the splash timing. Nothing may start within about three seconds of creation. The splash
 * must then finish within three more seconds, no sooner than four seconds after creation, and
 * start ContentActivity.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.FlashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void splashOpensMainScreenAfterFourSeconds() {
		long t0 = System.currentTimeMillis();
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// Pumps only what is left of 3000 ms after setup, so slow setup does not push the check
		// late; if setup took 400 ms the pump runs 2600 ms, and never less than zero.
		JobRule.pump(Math.max(0, 3000 - (System.currentTimeMillis() - t0)));
		assertNull(shadowOf(flash).getNextStartedActivity());
		JobRule.until("splash done", 3000, () -> flash.isFinishing());
		// Time is measured from before setup, so at least 4000 ms must have passed by the time the
		// splash finishes.
		assertTrue(System.currentTimeMillis() - t0 >= 4000);
		Intent i = shadowOf(flash).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), i.getComponent().getClassName());
	}
}
