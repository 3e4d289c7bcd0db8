/*
 * Fragment base that builds either a Google Maps or an AMap view, as the subclass's isGoogleMap
 * decides, and wraps it in a MapEntity. onCreate builds both the view and the entity, and every
 * later lifecycle callback forwards to that entity, so mapEntity must be set in onCreate before
 * any of them runs. For Google Maps, Play services availability is checked first and an error
 * dialog may be shown.
 */
package cn.jalritro.xsc.map.content;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.jalritro.xsc.map.GaoDeMapEntity;
import cn.jalritro.xsc.map.GoogleMapEntity;
import cn.jalritro.xsc.map.MapEntity;

import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMapOptions;

public abstract class MapFragment extends Fragment {
	public MapEntity mapEntity = null;
	public View mapView = null;
	private static final int GOOGLE_PLAY_SERVICES_REQUEST_CODE = 101;

	public MapFragment() {
		super();
	}

	/**
	 * 判断地图是使用GoogleMap还是Amap.设置为true代表使用Google Map，反之 为Amap
	 */
	public abstract boolean isGoogleMap();

	/**
	 * 得到用户的地图
	 */
	public View getMapView() {
		View view = null;
		if (isGoogleMap()) {
			// The returned flag is ignored, so the Google map view is built whether or not the
			// check passes; the only effect of a failed check is the dialog.
			isGooglePlayServicesValid(true);
			view = getGoogleMap();
		} else {
			view = getGaodeMap();
		}
		return view;
	}
	/**
	 * Builds an AMap view with default options and, as a side effect, replaces mapEntity with a
	 * wrapper around it.
	 */
	private View getGaodeMap() {
		MapView mapView = new MapView(getActivity(), new AMapOptions());
		mapEntity = new GaoDeMapEntity(true, getActivity(), mapView);
		return mapView;
	}

	/**
	 * The same as getGaodeMap, but for the Google Maps view.
	 */
	private View getGoogleMap() {
		com.google.android.gms.maps.MapView mapView = new com.google.android.gms.maps.MapView(
				getActivity(), new GoogleMapOptions());
		mapEntity = new GoogleMapEntity(true, getActivity(), mapView);
		return mapView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getMapView assigns mapEntity as a side effect, so it must run before create is called on
		// the entity.
		mapView = getMapView();
		mapEntity.create(savedInstanceState);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapEntity.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapEntity.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapEntity.resume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapEntity.saveInstanceState(outState);
	}

	/**
	 * Returns true only for ConnectionResult.SUCCESS. When asked to, it shows the Play services
	 * error dialog, and cancelling that dialog finishes the host activity; the null check skips
	 * showing when no dialog comes back.
	 */
	private boolean isGooglePlayServicesValid(boolean showErrorDialog) {
		int googlePlayStatus = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity()
						.getApplicationContext());
		boolean isValid = ConnectionResult.SUCCESS == googlePlayStatus;
		if (!isValid && showErrorDialog) {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(
					googlePlayStatus, getActivity(),
					GOOGLE_PLAY_SERVICES_REQUEST_CODE,
					new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							getActivity().finish();
						}
					});
			if (null != errorDialog) {
				errorDialog.show();
			}
		}
		return isValid;
	}
}
