package cn.jalritro.xsc.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.IxbeNex.Messages.ApmModes;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.fragment.SuperMapFragment;
import cn.jalritro.xsc.map.MapEntity;

import org.britevel.core.drone.Drone;
import org.britevel.core.helpers.coordinates.Coord2D;

/**
 * Confirm and edit dialogs. The pointer dialogs only ask; the work is done by the ButtonEvent.
 */
public class DialogBulider {

	public interface ButtonEvent {
		void doModifyButtonEvent(PointerInfo pointerInfo);

		void doDeleteButtonEvent();

		void doLongDeleteButtonEvent(PointerInfo pointer);
	}

	Context context;
	ButtonEvent buttonEvent;

	public DialogBulider(Context context) {
		this(context, null);
	}

	public DialogBulider(Context context, ButtonEvent buttonEvent) {
		this.context = context;
		this.buttonEvent = buttonEvent;
	}

	/** Confirms deleting the checked points. */
	public void bulidDeletePointer() {
		confirm(R.string.dlg_delete_checked, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				buttonEvent.doDeleteButtonEvent();
			}
		});
	}

	public void bulidDeletePointer(final PointerInfo pointerInfo) {
		confirm(R.string.dlg_delete_one, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				buttonEvent.doLongDeleteButtonEvent(pointerInfo);
			}
		});
	}

	/** Edits name and remarks; OK hands the changed point to the ButtonEvent, which saves it. */
	public void bulidModifyPointer(final PointerInfo pointerInfo) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_modify_pointer, null);
		final EditText name = (EditText) view.findViewById(R.id.dlg_pointer_name);
		final EditText remarks = (EditText) view.findViewById(R.id.dlg_pointer_remarks);
		name.setText(pointerInfo.getPointerName());
		remarks.setText(pointerInfo.getRemarkers());
		new AlertDialog.Builder(context).setTitle(R.string.dlg_modify_title).setView(view)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pointerInfo.setPointerName(name.getText().toString());
						pointerInfo.setRemarkers(remarks.getText().toString());
						buttonEvent.doModifyButtonEvent(pointerInfo);
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/** Confirms "go here"; OK puts the boat in GUIDED mode, sends it to latLng (GPS) and marks it. */
	public void bulidGoto(final Drone drone, final MapEntity.CustomLatLng latLng,
			final SuperMapFragment.OnGotoHere gotoHere) {
		confirm(R.string.dlg_goto_here, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				drone.state.changeFlightMode(ApmModes.ROVER_GUIDED);
				drone.state.sendGuidedPoint(new Coord2D(latLng.lat, latLng.lng));
				// maps without a listener (the detail map) just send the boat
				if (gotoHere != null)
					gotoHere.gotoHere(latLng);
			}
		});
	}

	private void confirm(int message, DialogInterface.OnClickListener ok) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, ok)
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
