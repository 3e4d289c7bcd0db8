/*
 * Shows the details and map position of a stored pointer, both fed from the intent's "pointerInfo"
 * extra. ShowPointerFragment gets the pointer through getPointer, and ShowMapFragment gets it
 * directly. Whenever the activity pauses, including when the map button leaves it, the fragment's
 * current values are written back through dbHelper.fixPointer.
 */
package cn.jalritro.xsc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.fragment.ShowMapFragment;
import cn.jalritro.xsc.fragment.ShowPointerFragment;

public class PointerShowActivity extends SuperActivity implements
		ShowPointerFragment.ObtainPointer {

	PointerInfo pointerInfo = null;

	ShowPointerFragment showPointerFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		pointerInfo = (PointerInfo) getIntent().getExtras().getSerializable(
				"pointerInfo");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_pointer);

		showPointerFragment = (ShowPointerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_show_detail_pointer);

		Button gotoMap = (Button) findViewById(R.id.goto_map);
		gotoMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PointerShowActivity.this,
						ContentActivity.class);
				// With CLEAR_TOP, an existing ContentActivity in the task is brought forward and
				// the activities above it, this one included, are closed instead of stacking a new
				// copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("pointerInfo", pointerInfo);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});

		ShowMapFragment showMap = (ShowMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.show_map_fragment);
		showMap.setPointerInfo(pointerInfo);
	}

	@Override
	public PointerInfo getPointer() {
		return pointerInfo;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs on every pause, so edits are persisted before another screen such as the map takes
		// over.
		dbHelper.fixPointer(showPointerFragment.getPointerInfo());
	}

}
