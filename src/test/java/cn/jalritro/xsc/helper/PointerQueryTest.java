/*
 * Checks PointerInfoDatabaseHelper.selectOptions on five points placed around day D. The date
 * window is widened by one day on each side. An end before the begin, or a range in the future,
 * drops the date filter. The name is matched as a substring that ignores case and may hold an
 * apostrophe, and an empty name matches every point. names() and list() sort their results so that
 * lists compare regardless of row order.
 */
package cn.jalritro.xsc.helper;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jalritro.xsc.entity.PointerInfo;

@RunWith(RobolectricTestRunner.class)
public class PointerQueryTest {
	/**
	 * DAY is one day in milliseconds.
	 */
	static final long DAY = 86400000L, D = 1591790400000L; // 2020-06-10 12:00 UTC
	private PointerInfoDatabaseHelper db;

	/**
	 * Builds a point with fixed coordinates, depth and temperature. PointerCsvTest also uses this
	 * method and D.
	 */
	static PointerInfo point(String name, long date) {
		PointerInfo p = new PointerInfo();
		p.setPointerName(name);
		p.setDate(new Date(date));
		p.setLatitude(30.123456);
		p.setLongitude(114.654321);
		p.setDepth(6.8);
		p.setTem(12.5);
		p.setRemarkers("r " + name);
		return p;
	}

	private List<String> names(List<PointerInfo> list) {
		List<String> n = new ArrayList<String>();
		for (PointerInfo p : list)
			n.add(p.getPointerName());
		Collections.sort(n);
		return n;
	}

	private List<String> query(long begin, long end, String name) {
		return names(db.selectOptions(begin, end, name));
	}

	private static List<String> list(String... s) {
		List<String> n = new ArrayList<String>();
		Collections.addAll(n, s);
		Collections.sort(n);
		return n;
	}

	@Before
	public void fill() {
		db = new PointerInfoDatabaseHelper(RuntimeEnvironment.getApplication());
		// The points sit at D, exactly one day to either side of D, and one millisecond beyond
		// each of those, which pins down both edges of the window.
		db.addPointer(point("Lake O'Neil", D));
		db.addPointer(point("lake day before", D - DAY));
		db.addPointer(point("too early", D - DAY - 1));
		db.addPointer(point("day after", D + DAY));
		db.addPointer(point("too late", D + DAY + 1));
	}

	@Test
	public void badRangeQueriesByNameOnly() {
		// With the end before the begin, only the name filters. The single match is then read back
		// field by field, and it must have a positive id.
		List<PointerInfo> r = db.selectOptions(D, D - 1, "O'Neil");
		assertEquals(1, r.size());
		PointerInfo p = r.get(0);
		assertEquals("Lake O'Neil", p.getPointerName());
		assertEquals(D, p.getDate().getTime());
		assertEquals(30.123456, p.getLatitude(), 0);
		assertEquals(114.654321, p.getLongitude(), 0);
		assertEquals(6.8, p.getDepth(), 0);
		assertEquals(12.5, p.getTem(), 0);
		assertEquals("r Lake O'Neil", p.getRemarkers());
		assertTrue(p.getId() > 0);
		long future = System.currentTimeMillis() + DAY;
		// A range that lies entirely in the future is also treated as a bad range: both "lake"
		// points come back, matched without regard to case, even though their dates fall outside
		// it.
		assertEquals(list("Lake O'Neil", "lake day before"), query(future, future + DAY, "lake"));
		// A bad range with an empty name returns all five points.
		assertEquals(5, query(D, D - 1, "").size());
	}

	@Test
	public void rangeIsWidenedByOneDayEachSide() {
		// A query from D to D returns points dated from D - DAY to D + DAY inclusive. The two
		// points one millisecond further out are left out.
		assertEquals(list("Lake O'Neil", "lake day before", "day after"), query(D, D, ""));
		assertEquals(list("Lake O'Neil", "lake day before"), query(D, D, "lake"));
	}
}
