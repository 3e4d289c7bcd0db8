/*
 * Drives the main screen through one session. It checks that the map and connect-device fragments
 * are attached and rotates the screen both ways. It then opens the side drawer from the home
 * button and checks that each of the three drawer rows starts its own screen. Finally it checks
 * that Back first shows a toast and only a second press finishes the activity.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.jalritro.xsc.CalibAndConfigActivity;
import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.ManagerPointerActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.SettingActivity;
import cn.jalritro.xsc.fragment.ConnectDeviceFragment;
import cn.jalritro.xsc.fragment.MainMapFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void drawerOpensTheThreeScreensAndBackTwiceLeaves() {
		ContentActivity main = host.main();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.map_) instanceof MainMapFragment);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.connect_device_) instanceof ConnectDeviceFragment);
		// Each turn swaps screenWidthDp and screenHeightDp of the live configuration, so for
		// example 360 by 640 becomes 640 by 360. The controller must hand back the same activity
		// instance and the activity must not be finishing, so rotation is handled without
		// recreating it.
		for (int turn : new int[] { Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE }) {
			Configuration c = new Configuration(main.getResources().getConfiguration());
			c.orientation = turn;
			c.screenWidthDp = c.screenHeightDp;
			c.screenHeightDp = main.getResources().getConfiguration().screenWidthDp;
			assertSame(main, host.mainCtl.configurationChange(c).get());
			assertFalse(main.isFinishing());
		}
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_Layout);
		ListView list = (ListView) main.findViewById(R.id.left_drawer_listView);
		shadowOf(main).clickMenuItem(android.R.id.home);
		// The drawer slides open through scrolling, so computeScroll is called on every poll to
		// advance the slide before isDrawerOpen is asked.
		JobRule.until("drawer open", 3000, () -> {
			drawer.computeScroll();
			return drawer.isDrawerOpen(list);
		});
		assertEquals(3, list.getChildCount());
		Class<?>[] screens = { ManagerPointerActivity.class, SettingActivity.class, CalibAndConfigActivity.class };
		// Row i must start screens[i], so the array order is the drawer row order;
		// getNextStartedActivity takes each intent off the queue, so every click is checked on its
		// own.
		for (int i = 0; i < 3; i++) {
			list.getChildAt(i).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		// The first Back only shows the toast_back text and keeps the activity alive; the second
		// press right after it finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.toast_back), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
