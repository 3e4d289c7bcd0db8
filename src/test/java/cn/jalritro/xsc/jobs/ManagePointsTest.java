/*
 * Exercises the point-management list against the app database. Three points are stored through
 * dbHelper, then the screen runs, in order: the name query, the begin-date picker, the row context
 * menu (detail, update, delete), CSV export, select-all delete and import. Each step checks what
 * the list shows and what the database holds. The helpers use the fields m and list, so they work
 * only after the test assigns both. Later steps rely on earlier ones, for example import restoring
 * what export wrote, so the steps cannot be reordered.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalritro.xsc.ManagerPointerActivity;
import cn.jalritro.xsc.PointerShowActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.adapter.PointerAdapter;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.helper.ImportExportHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagePointsTest {
	@Rule
	public JobRule host = new JobRule();
	ManagerPointerActivity m;
	ListView list;

	/**
	 * Stores a point dated ago milliseconds before now, so the caller decides whether it falls
	 * inside the list's default date range; every other field is fixed.
	 */
	void add(String name, long ago) {
		PointerInfo p = new PointerInfo();
		p.setPointerName(name);
		p.setRemarkers("r " + name);
		p.setDate(new Date(System.currentTimeMillis() - ago));
		p.setLatitude(31.23);
		p.setLongitude(121.47);
		p.setDepth(3.5);
		host.app.dbHelper.addPointer(p);
	}

	/**
	 * Pumps for 50 ms so any pending refresh runs, then reads point names in adapter order.
	 */
	List<String> shown() {
		JobRule.pump(50);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			l.add(((PointerInfo) list.getAdapter().getItem(i)).getPointerName());
		return l;
	}

	/**
	 * Reads names straight from the database, independent of any name or date filter on the list.
	 */
	List<String> stored() {
		List<String> l = new ArrayList<String>();
		for (PointerInfo p : host.app.dbHelper.selectAllPointers())
			l.add(p.getPointerName());
		return l;
	}

	/**
	 * Types the name filter and presses query; an empty name later lists every point in the
	 * current date range.
	 */
	List<String> query(String name) {
		((EditText) m.findViewById(R.id.query_by_name)).setText(name);
		host.click(m, R.id.button_query);
		return shown();
	}

	/**
	 * Confirms the most recent alert dialog with its positive button, then pumps so the list and
	 * database reflect the action.
	 */
	void ok() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JobRule.pump(50);
	}

	/**
	 * Opens the context menu for a visible row and clicks the item at that index; the test uses 0
	 * for detail, 1 for update and 2 for delete.
	 */
	void contextMenu(int row, int item) {
		list.showContextMenuForChild(list.getChildAt(row));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		JobRule.pump(50);
	}

	@Test
	public void queryDeleteMenuExportImport() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the card is in
		host.app.ieHelper = new ImportExportHelper(host.app);
		add("Reed bed", 0);
		add("Reed edge", 3600000);
		// The long literal matters, because 100 * 86400000 is 8,640,000,000 and would overflow
		// int. At 100 days old this point only appears after the begin date is moved back.
		add("Old pier", 100L * 86400000);
		m = host.open(ManagerPointerActivity.class, null).get();
		list = (ListView) m.findViewById(R.id.list_view_pointer);
		assertEquals(List.of("Reed bed", "Reed edge"), shown()); // the last month
		assertEquals(List.of("Reed edge"), query("edge"));
		// Old pier matches the name but lies outside the default date range, so the result is
		// empty.
		assertEquals(List.of(), query("pier"));
		host.click(m, R.id.begion_time);
		DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so 2000, 0, 1 is 1 January 2000, which the label
		// shows unpadded as 2000-1-1.
		dp.updateDate(2000, 0, 1);
		dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JobRule.pump(50);
		assertEquals("2000-1-1", ((TextView) m.findViewById(R.id.begion_time)).getText().toString());
		assertEquals(List.of("Old pier"), query("pier"));

		contextMenu(0, 0); // detail
		// The detail item starts PointerShowActivity with the whole point in the serializable
		// extra pointerInfo.
		PointerInfo shown = (PointerInfo) JobRule.nextIntent(m, PointerShowActivity.class).getSerializableExtra("pointerInfo");
		assertEquals("Old pier", shown.getPointerName());
		contextMenu(0, 1); // update
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.dlg_pointer_name)).setText("New pier");
		ok();
		assertTrue(stored().contains("New pier"));
		// Deleting the renamed pier leaves only the two Reed points stored, and the list still
		// holds the pier query, so it becomes empty.
		contextMenu(0, 2); // delete
		ok();
		assertEquals(List.of("Reed bed", "Reed edge"), stored());
		assertEquals(List.of(), shown());

		// With the range now starting in 2000, an empty name lists both remaining points.
		assertEquals(List.of("Reed bed", "Reed edge"), query(""));
		host.click(m, R.id.export_pointers);
		assertEquals(m.getString(R.string.export_success), ShadowToast.getTextOfLatestToast());
		List<String> csv = Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "gps.csv").toPath());
		assertEquals(3, csv.size());
		assertTrue(csv.get(1).contains("Reed bed"));

		PointerAdapter rows = (PointerAdapter) list.getAdapter();
		assertEquals(0, rows.getCheckedLen()); // none ticked yet
		((CheckBox) m.findViewById(R.id.select_all)).performClick();
		// Select-all ticks every row the adapter holds, here both Reed points, so the confirmed
		// bulk delete empties the database.
		assertEquals(2, rows.getCheckedLen());
		host.click(m, R.id.delete_pointers);
		ok();
		assertEquals(List.of(), stored());
		assertEquals(List.of(), shown());

		// Import restores the two points exported above, so this step needs the export to have run
		// first.
		host.click(m, R.id.import_pointers);
		assertEquals(m.getString(R.string.import_success), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("Reed bed", "Reed edge"), stored());
	}
}
