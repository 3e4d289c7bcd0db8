/*
 * Base activity for the app's screens. It keeps the display on, starts with the soft keyboard
 * hidden, and turns the action-bar home icon into a plain close action. It also copies the
 * application's shared drone, database helper and import/export helper into public fields.
 * Subclasses call onCreate first and then use these fields.
 */
package cn.jalritro.xsc;

import android.os.Bundle;
import android.view.WindowManager;

import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.helper.ImportExportHelper;
import cn.jalritro.xsc.helper.PointerInfoDatabaseHelper;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import org.britevel.core.drone.Drone;

public class SuperActivity extends SherlockFragmentActivity {

	public Drone drone = null;

	public PointerInfoDatabaseHelper dbHelper = null;

	public ImportExportHelper ieHelper = null;
	
	public MyApplication myApplication = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// These are references to the single instances held by the application, so every activity
		// works on the same drone and database helper.
		myApplication = (MyApplication) getApplication();
		dbHelper = myApplication.dbHelper;
		ieHelper = myApplication.ieHelper;
		drone = myApplication.drone;

		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up/home item just finishes this activity instead of navigating to a declared parent.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
