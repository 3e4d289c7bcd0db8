/*
 * Saves a point from the connected main screen. It waits for sonar depth, presses save, and checks
 * that PointerSaveActivity shows an image and the latitude in sexagesimal text. After a name and
 * remarks are entered and confirmed, the database must hold exactly one point. That point must
 * carry the boat position, a depth from 1.5 to 6.5, a temperature near 18.5 and a time within a
 * minute of now.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.PointerSaveActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.util.ConvertUtil;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavePointTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void saveButtonShotAndSureInsertsThePoint() throws Exception {
		ContentActivity main = host.connected();
		// Depth above zero means sonar readings have reached the drone state; the boat position b
		// is read only after the further 300 ms pump.
		JobRule.until("sonar", 3000, () -> host.drone.fishData.deep > 0);
		JobRule.pump(300);
		double[] b = host.boat.getPosition();
		host.click(main, R.id.connected_save);
		PointerSaveActivity save = host.next(main, PointerSaveActivity.class).get();
		assertTrue(((BitmapDrawable) ((ImageView) save.findViewById(R.id.image_view)).getDrawable()).getBitmap().getWidth() > 1);
		String lat = ((EditText) save.findViewById(R.id.pointer_lat_text)).getText().toString();
		((EditText) save.findViewById(R.id.pointer_name_text)).setText("Reed bed");
		((EditText) save.findViewById(R.id.pointer_remarks_text)).setText("carp at dawn");
		// Nothing is stored before the sure button, so the insert happens only on confirmation,
		// after which the screen finishes.
		assertTrue(host.app.dbHelper.selectAllPointers().isEmpty());
		host.click(save, R.id.button_pointer_sure);
		assertTrue(save.isFinishing());
		List<PointerInfo> all = host.app.dbHelper.selectAllPointers();
		assertEquals(1, all.size());
		PointerInfo p = all.get(0);
		assertEquals("Reed bed", p.getPointerName());
		assertEquals("carp at dawn", p.getRemarkers());
		assertEquals(b[0], p.getLatitude(), 1e-4);
		assertEquals(b[1], p.getLongitude(), 1e-4);
		// The latitude text on the save screen must equal the stored latitude passed through
		// convertToSexagesimal.
		assertEquals(ConvertUtil.convertToSexagesimal(p.getLatitude()), lat);
		assertTrue(p.getDepth() >= 1.5 && p.getDepth() <= 6.5);
		assertEquals(18.5, p.getTem(), 1);
		assertTrue(Math.abs(System.currentTimeMillis() - p.getDate().getTime()) < 60000);
	}
}
