// The start example: runs the app on the Robolectric host as a user starts it, with the boat and the
// update server stand-ins. mvn -q -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
package cn.jalritro.xsc.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.FlashActivity;
import cn.jalritro.xsc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.britevel.core.drone.Drone;
import org.britevel.core.helpers.coordinates.Coord2D;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp")
public class AppRun {
	static final String[] LABELS = { "signal", "satellites", "distance", "volts", "speed", "direction" };

	// runs the main looper in real time
	static void pump(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	@Test
	public void run() throws Exception {
		BoatStandIn boat = new BoatStandIn("00:11:22:33:44:55");
		UpdateServerStandIn update = new UpdateServerStandIn(2, "Version 2.0: better map", "http://127.0.0.1/xsc-2.apk");
		try {
			boat.start();
			System.setProperty("update.url", update.getUrl());
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString("pref_bluetooth_device_address", boat.getAddress()).commit();

			FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
			System.out.println("splash shown: " + flash.getClass().getSimpleName());
			Intent next = null;
			for (int i = 0; i < 200 && next == null; i++) {
				pump(50);
				next = shadowOf(flash).getNextStartedActivity();
			}
			if (next == null)
				throw new AssertionError("the splash did not open ContentActivity");
			ContentActivity main = Robolectric.buildActivity(ContentActivity.class, next).setup().get();
			System.out.println("splash opened " + next.getComponent().getShortClassName());
			pump(1500);
			Dialog d = ShadowDialog.getLatestDialog();
			if (d instanceof AlertDialog)
				System.out.println("update dialog: " + shadowOf((AlertDialog) d).getTitle() + " / "
						+ shadowOf((AlertDialog) d).getMessage());

			main.findViewById(R.id.connect_device).performClick();
			System.out.println("pressed connect (boat " + boat.getAddress() + ")");
			pump(7000);
			show(main, boat);
			pump(4000);
			show(main, boat);

			View decor = main.getWindow().getDecorView();
			Bitmap bm = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bm));
			File f = new File("target/app-run.png");
			FileOutputStream o = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 100, o);
			o.close();
			System.out.println("screenshot: " + f.getAbsolutePath());
		} finally {
			boat.stop();
			update.stop();
		}
	}

	static void show(ContentActivity main, BoatStandIn boat) {
		Drone drone = main.drone;
		StringBuilder s = new StringBuilder("connected=" + drone.MavClient.isConnected() + " | ");
		Object sap = ReflectionHelpers.getField(main, "sap");
		TextView[] tv = sap == null ? new TextView[6] : (TextView[]) ReflectionHelpers.getField(sap, "textViews");
		for (int i = 0; i < LABELS.length; i++)
			s.append(LABELS[i]).append(' ').append(tv[i] == null ? "-" : tv[i].getText()).append(" | ");
		s.append("mode ").append(drone.state.getMode().getName());
		Coord2D p = drone.GPS.getPosition();
		s.append(p == null ? " | no position" : String.format(" | boat at %.6f, %.6f", p.getLat(), p.getLng()));
		s.append(String.format(" (device %.6f, %.6f)", boat.getPosition()[0], boat.getPosition()[1]));
		if (ShadowToast.getTextOfLatestToast() != null)
			s.append(" | last toast: ").append(ShadowToast.getTextOfLatestToast());
		System.out.println(s);
	}
}
