/*
 * Shows a pointer passed in through the intent extra "pointerInfo", along with a map snapshot, and
 * lets the user save it or cancel. The pointer is handed to ShowPointerFragment through the
 * ObtainPointer callback getPointer. Confirming stores the fragment's current pointer through
 * dbHelper and closes the screen.
 */
package cn.jalritro.xsc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.fragment.ShowPointerFragment;

public class PointerSaveActivity extends SuperActivity implements
		MyApplication.OnShotMapListener, ShowPointerFragment.ObtainPointer {

	ShowPointerFragment showPointerFragment = null;

	ImageView imageView;

	PointerInfo pointerInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is read before super.onCreate so the field is already set if a fragment
		// restored in super.onCreate, or inflated by setContentView, calls getPointer.
		pointerInfo = (PointerInfo) getIntent().getExtras().getSerializable(
				"pointerInfo");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_pointer);

		showPointerFragment = (ShowPointerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_show_pointer);

		imageView = (ImageView) findViewById(R.id.image_view);

		Button sure = (Button) findViewById(R.id.button_pointer_sure);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSure();
			}
		});
		Button cancel = (Button) findViewById(R.id.button_pointer_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCancel();
			}
		});

		// Snapshots arrive through setShotMapDrable while this is the registered listener;
		// onDestroy clears it so the application stops holding a finished activity.
		myApplication.setShotListener(this);
	}


	@Override
	protected void onDestroy() {
		myApplication.setShotListener(null);
		super.onDestroy();
	}

	public void onSure() {
		// Saves the fragment's pointer rather than the intent copy, so any edits made in the
		// fragment are what gets stored.
		PointerInfo pointer = showPointerFragment.getPointerInfo();
		dbHelper.addPointer(pointer);
		this.finish();
	}

	public void onCancel() {
		this.finish();
	}

	@Override
	public void setShotMapDrable(Bitmap bitMap) {
		imageView.setImageBitmap(bitMap);
	}

	@Override
	public PointerInfo getPointer() {
		return pointerInfo;
	}

}
