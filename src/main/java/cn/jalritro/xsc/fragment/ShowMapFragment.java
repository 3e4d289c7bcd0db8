/*
 * Small map for a single saved point. setPointerInfo adds that point's marker and zooms onto it.
 * The map provider follows the application's mapUser setting.
 */
package cn.jalritro.xsc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.map.MapEntity;
import cn.jalritro.xsc.map.content.MapAplication;
import cn.jalritro.xsc.map.content.MapFragment;

/**
 * Small map on the point detail screen, showing that one point.
 */
public class ShowMapFragment extends MapFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the inherited mapView instead of inflating a layout.
		return mapView;
	}

	/** Called after onCreate (the fragment sits in the activity's layout). */
	public void setPointerInfo(PointerInfo pointerInfo) {
		MapEntity.CustomLatLng ll = new MapEntity.CustomLatLng(pointerInfo.getLatitude(),
				pointerInfo.getLongitude());
		mapEntity.addMarker(new MapEntity.CustomMarkerSources(pointerInfo.getPointerName(),
				pointerInfo.getRemarkers(), ll, R.drawable.ic_mark_pointer_1));
		// A fixed close zoom of 18 on the point.
		mapEntity.moveCamera(ll, 18);
	}

	@Override
	public boolean isGoogleMap() {
		// Every map user other than AMAP counts as the Google map.
		return ((MyApplication) getActivity().getApplication()).mapUser != MapAplication.MapUser.AMAP;
	}
}
