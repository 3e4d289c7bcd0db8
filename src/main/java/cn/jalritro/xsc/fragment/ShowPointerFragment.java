/*
 * Shows one pointer record in editable fields and hands back the edited name and remarks. In
 * onCreateView the host activity supplies the record through ObtainPointer, the layout is inflated
 * and the five fields are bound, then afterView copies the record into them. getPointerInfo later
 * writes the name and remarks fields back into that same object and returns it.
 */
package cn.jalritro.xsc.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.util.DateUtil;

import java.util.Date;

public class ShowPointerFragment extends Fragment {

	EditText textName, textTime, textLon, textLat, textRemarkers;
	public PointerInfo pointerInfo = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// If the host activity does not implement ObtainPointer, the cast fails, pointerInfo stays
		// null and afterView leaves every field blank.
		try {
			ObtainPointer obtain = (ObtainPointer) getActivity();
			pointerInfo = obtain.getPointer();
		} catch (ClassCastException e) {
		}

		View view = inflater.inflate(R.layout.scroll_pointer_params, container,
				false);

		textName = (EditText) view.findViewById(R.id.pointer_name_text);
		textTime = (EditText) view.findViewById(R.id.pointer_time_text);
		textLon = (EditText) view.findViewById(R.id.pointer_lon_text);
		textLat = (EditText) view.findViewById(R.id.pointer_lat_text);
		textRemarkers = (EditText) view.findViewById(R.id.pointer_remarks_text);
		afterView();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void afterView() {
		if (pointerInfo != null) {
			if (pointerInfo.getPointerName() != null) {
				textName.setText(pointerInfo.getPointerName());
			}
			if (pointerInfo.getRemarkers() != null) {
				textRemarkers.setText(pointerInfo.getRemarkers());
			}
			// A record without a date is stamped with the current time, so the time field is
			// always filled and the object itself keeps that date.
			if (pointerInfo.getDate() == null) {
				pointerInfo.setDate(new Date());
			}
			textTime.setText(DateUtil.getDateTimeString(pointerInfo.getDate()));
			textLon.setText(pointerInfo.getLongitudeStr());
			textLat.setText(pointerInfo.getLatitudeStr());
		}
	}

	public PointerInfo getPointerInfo() {
		pointerInfo.setPointerName(textName.getText().toString());
		pointerInfo.setRemarkers(textRemarkers.getText().toString());
		return pointerInfo;
	}

	public interface ObtainPointer {
		PointerInfo getPointer();
	}
}
