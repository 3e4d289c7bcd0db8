/*
 * Checks the point-detail screen end to end. A stored point is opened in PointerShowActivity, and
 * its name and small map are checked. Edits to the name and remarks must reach the database when
 * the screen pauses. The goto-map button must bring the main screen back centred on the point. The
 * main activity is paused and stopped before the detail opens and is later restarted with the
 * returned intent, so its new-intent handling is exercised.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.PointerShowActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.fragment.MainMapFragment;
import cn.jalritro.xsc.fragment.ShowMapFragment;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.map.PlainMapView;

@RunWith(RobolectricTestRunner.class)
public class PointDetailTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void editIsSavedOnPauseAndGoToMapShowsThePoint() throws Exception {
		PointerInfo p = new PointerInfo();
		p.setPointerName("Pier");
		p.setRemarkers("tench");
		p.setDate(new Date());
		p.setLatitude(31.25);
		p.setLongitude(121.5);
		host.app.dbHelper.addPointer(p);
		// Reloaded from the database so the screen receives the stored point rather than the
		// unsaved instance built above.
		p = host.app.dbHelper.selectAllPointers().get(0);

		ContentActivity main = host.main();
		host.mainCtl.pause().stop(); // the list and the detail cover it
		ActivityController<PointerShowActivity> ctl = host.open(PointerShowActivity.class,
				new Intent(main, PointerShowActivity.class).putExtra("pointerInfo", p));
		PointerShowActivity show = ctl.get();
		EditText name = (EditText) show.findViewById(R.id.pointer_name_text);
		assertEquals("Pier", name.getText().toString());
		MapView small = (MapView) ((ShowMapFragment) show.getSupportFragmentManager()
				.findFragmentById(R.id.show_map_fragment)).mapView;
		assertEquals(31.25, small.target.latitude, 1e-9);
		// Counts markers whose longitude is exactly 121.5 among the small map's shapes; exactly
		// one must be there.
		int marks = 0;
		for (PlainMapView.Shape s : small.shapes)
			if (s instanceof Marker && ((Marker) s).getPosition().longitude == 121.5)
				marks++;
		assertEquals(1, marks);

		name.setText("Pier north");
		((EditText) show.findViewById(R.id.pointer_remarks_text)).setText("tench, bream");
		host.click(show, R.id.goto_map);
		// The edits are read only after ctl.pause(), because the save is tied to pausing the
		// screen; clicking goto_map alone is not relied on to store them.
		ctl.pause();
		PointerInfo saved = host.app.dbHelper.selectAllPointers().get(0);
		assertEquals("Pier north", saved.getPointerName());
		assertEquals("tench, bream", saved.getRemarkers());

		Intent back = JobRule.nextIntent(show, ContentActivity.class);
		// Masking keeps just FLAG_ACTIVITY_CLEAR_TOP, so the check holds whatever other flags the
		// intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ActivityInfo ai = main.getPackageManager().getActivityInfo(main.getComponentName(), PackageManager.GET_META_DATA);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, ai.launchMode); // so the running one gets onNewIntent
		// The restart, new intent and resume order mirrors how a stopped single-top activity
		// receives an intent; the pump then lets the map move before its target is read.
		host.mainCtl.restart().newIntent(back).resume();
		JobRule.pump(100);
		MapView map = (MapView) ((MainMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map_)).mapView;
		assertEquals(31.25, map.target.latitude, 1e-9);
		assertEquals(121.5, map.target.longitude, 1e-9);
		// The main map must centre on the point's latitude and longitude at zoom 18 exactly.
		assertEquals(18, map.zoom, 0);
	}
}
