/*
 * JUnit rule shared by the job tests. before() clears the GCSHeartbeat singleton and
 * SettingFragment.isRun, sets update.url, and picks up the app and its Drone. after() leaves run
 * mode, disconnects, and stops the boat only if this rule started it. pump() and until() advance
 * the main looper's clock in step with wall time, because the boat talks to the app in real time.
 * The other helpers build on them: boat() bonds the boat, main() starts ContentActivity,
 * connected() taps connect and waits for GPS, and open() and next() start further activities.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.fragment.SettingFragment;
import cn.jalritro.xsc.host.BoatStandIn;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.britevel.core.drone.Drone;
import org.britevel.core.gcs.GCSHeartbeat;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for the job tests: the boat, the app, the main looper pumped in real time. */
public class JobRule extends ExternalResource {
	/**
	 * The address the boat is created with, which is saved under pref_bluetooth_device_address.
	 */
	public static final String BOAT = "00:11:22:33:44:55";
	public MyApplication app;
	public Drone drone;
	public BoatStandIn boat;
	/**
	 * Set only when boat() actually started the boat, so after() stops nothing else.
	 */
	boolean started;
	public ActivityController<ContentActivity> mainCtl;
	public ContentActivity main;

	@Override
	protected void before() {
		// Clears the static heartbeat instance so that each test builds its own.
		ReflectionHelpers.setStaticField(GCSHeartbeat.class, "instance", null);
		SettingFragment.isRun = false;
		System.setProperty("update.url", "http://127.0.0.1:9/none"); // refused at once
		app = (MyApplication) RuntimeEnvironment.getApplication();
		drone = app.drone;
		pump(100); // MAVLinkService bound
	}

	@Override
	protected void after() {
		// Run mode is left before disconnecting. The finally block still stops the boat if either
		// step throws.
		try {
			if (SettingFragment.isRun) {
				SettingFragment.isRun = false;
				drone.MavClient.setModeRun(false);
			}
			if (drone.MavClient.isConnected()) {
				drone.MavClient.toggleConnectionState();
				pump(300);
			}
		} finally {
			if (started)
				boat.stop();
		}
	}

	/** Runs the main looper in real time. */
	public static void pump(long ms) {
		try {
			long t = System.currentTimeMillis(), end = t + ms;
			do { // the looper's clock keeps pace with the real one
				Thread.sleep(10);
				long n = System.currentTimeMillis();
				// Advances the looper by exactly the real time that has passed, so posted delays
				// fire after the matching wall time. At least one 10 ms step runs, even for ms =
				// 0.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(n - t));
				t = n;
			} while (t < end);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static void until(String what, long ms, BooleanSupplier c) {
		// The condition is checked before each 40 ms pump, so a condition that is already true
		// returns without pumping. Once ms has passed, the assertion fails with "timed out: "
		// followed by what.
		for (long end = System.currentTimeMillis() + ms; !c.getAsBoolean();) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			pump(40);
		}
	}

	public void pref(String key, String value) {
		// commit() writes synchronously, so the app reads the new value straight away.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
	}

	/** Bonds and starts the boat; the app is told its address. */
	public BoatStandIn boat() throws Exception {
		return boat(true);
	}

	public BoatStandIn boat(boolean start) throws Exception {
		boat = new BoatStandIn(BOAT);
		// The assignment inside the condition records whether the boat was started.
		if (started = start)
			boat.start();
		// The address is saved even when the boat is not started, so the app still tries it.
		pref("pref_bluetooth_device_address", BOAT);
		return boat;
	}

	public ContentActivity main() {
		mainCtl = Robolectric.buildActivity(ContentActivity.class).setup();
		main = mainCtl.get();
		pump(100);
		return main;
	}

	public void click(Activity a, int id) {
		View v = a.findViewById(id);
		// performClick would also fire on a hidden view, so this check limits taps to views that
		// are actually shown.
		assertTrue("view shown", v != null && v.isShown());
		v.performClick();
	}

	/** Main screen connected to a started boat, its telemetry in. */
	public ContentActivity connected() throws Exception {
		// Reuses a boat or main screen that the test has already made.
		if (boat == null)
			boat();
		if (main == null)
			main();
		click(main, R.id.connect_device);
		// Allows up to 8 s for the link to come up and a first GPS position to arrive.
		until("boat GPS", 8000, () -> drone.MavClient.isConnected() && drone.GPS.getPosition() != null);
		return main;
	}

	public <T extends Activity> ActivityController<T> open(Class<T> c, Intent i) {
		ActivityController<T> ctl = Robolectric.buildActivity(c, i).setup();
		pump(100);
		return ctl;
	}

	/** The activity that a asked for, checked and then started with a copy of the intent, as across processes. */
	public <T extends Activity> ActivityController<T> next(Activity a, Class<T> c) {
		return open(c, nextIntent(a, c));
	}

	public static Intent nextIntent(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// The next started activity must exist and be of class c.
		assertTrue("started " + c.getSimpleName(), i != null && c.getName().equals(i.getComponent().getClassName()));
		Parcel p = Parcel.obtain();
		i.writeToParcel(p, 0);
		// Rewinds the parcel before reading the intent back from it.
		p.setDataPosition(0);
		i = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return i;
	}
}
