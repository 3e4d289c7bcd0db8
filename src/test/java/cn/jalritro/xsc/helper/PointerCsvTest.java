/*
 * Round-trips saved points through CSV. Two PointerInfo rows with awkward text are written by
 * ImportExportHelper.writeSD to gps.csv on external storage. The table is then emptied, and the
 * list returned by readSD is added back. Every field of each row must match, and rows must come
 * back in the same order.
 */
package cn.jalritro.xsc.helper;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Application;
import android.os.Environment;

import cn.jalritro.xsc.entity.PointerInfo;

@RunWith(RobolectricTestRunner.class)
public class PointerCsvTest {

	@Test
	public void exportedFileImportsBackWithEqualPoints() throws Exception {
		// Marks external storage as mounted before the export writes gps.csv there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		PointerInfoDatabaseHelper db = new PointerInfoDatabaseHelper(app);
		// The name holds a comma and double quotes, and the remark holds a newline and single
		// quotes. CSV quoting must keep each of these inside a single field.
		PointerInfo a = PointerQueryTest.point("Bay, \"north\"", PointerQueryTest.D);
		a.setRemarkers("two\nlines, 'quoted'");
		db.addPointer(a);
		db.addPointer(PointerQueryTest.point("O'Neil", PointerQueryTest.D + 61000));
		List<PointerInfo> before = db.selectAllPointers();

		ImportExportHelper io = new ImportExportHelper(app);
		assertTrue(io.writeSD(before));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "gps.csv").isFile());
		db.deleteAllPointer();
		assertEquals(0, db.selectAllPointers().size());
		// This addPointer overload takes the whole list read back from the file and reports
		// success as a boolean.
		assertTrue(db.addPointer(io.readSD()));

		List<PointerInfo> after = db.selectAllPointers();
		assertEquals(2, after.size());
		// Rows are compared by index, so the import must keep the export order. Dates, coordinates
		// and depth must match exactly, with zero tolerance.
		for (int i = 0; i < 2; i++) {
			PointerInfo x = before.get(i), y = after.get(i);
			assertEquals(x.getPointerName(), y.getPointerName());
			assertEquals(x.getRemarkers(), y.getRemarkers());
			assertEquals(x.getDate(), y.getDate());
			assertEquals(x.getLatitude(), y.getLatitude(), 0);
			assertEquals(x.getLongitude(), y.getLongitude(), 0);
			assertEquals(x.getDepth(), y.getDepth(), 0);
		}
	}
}
