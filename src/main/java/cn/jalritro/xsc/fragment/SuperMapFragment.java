/*
 * Base map fragment that connects the shared application objects to a map view and keeps map
 * settings across restarts. onCreate takes the database helper, drone and preferences from the
 * application, then builds the MapRelativeLayout that onCreateView returns. onStart applies the
 * saved path size, warning distance and map type and restores the camera, and onStop stores the
 * camera back. Map snapshots are handed to the application, and rotation changes are kept negated
 * in mapRotate.
 */
package cn.jalritro.xsc.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.helper.PointerInfoDatabaseHelper;
import cn.jalritro.xsc.map.MapEntity;
import cn.jalritro.xsc.map.content.MapAplication;
import cn.jalritro.xsc.map.content.MapFragment;
import cn.jalritro.xsc.view.MapRelativeLayout;

import org.britevel.core.drone.Drone;

public class SuperMapFragment extends MapFragment implements
		MapEntity.onSnapshotCallback, MapEntity.OnChangeStaueListener {

	static int index_1 = 10;
	static int index_2 = 20;

	protected Drone drone;
	protected SharedPreferences prefs;
	// 界面相关对象
	protected MapRelativeLayout view;

	protected float mapRotate;

	protected int numSize = 100;// 地图上保留的飞行标记的个数，超过该数之后就删除老的
	protected float warnDistance = 2.5f;// 默认离预警点的距离,离多远开始警告
	protected int level = 18;

	public interface OnDeleteMarker {
		void deleteMarker(MapEntity.CustomMarker marker);
	}

	public interface OnGotoHere {
		public void gotoHere(MapEntity.CustomLatLng customLatLng);
	}

	protected PointerInfoDatabaseHelper dbHelper = null;
	protected MyApplication myApp = null;

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		return view;
	}

	/**
	 * Runs after onCreate, which sets prefs. The preference values are stored as strings and
	 * parsed here, so the defaults "100" and "2.5" apply only when a key is absent.
	 */
	@Override
	public void onStart() {
		// 从配置文件中读取运行环境配置参数
		numSize = Integer.parseInt(prefs.getString("pref_path_size", "100"));
		warnDistance = Float.parseFloat(prefs.getString("pref_alart_distance",
				"2.5"));
		String type = prefs.getString("pref_map_type", "0");
		String[] values = getResources().getStringArray(R.array.map_type_value);
		mapEntity.setMapType(type, values);
		loadCameraPosition();
		super.onStart();
	}

	@Override
	public void onStop() {
		saveCameraPosition();
		super.onStop();
	}

	/**
	 * Stores the camera's latitude, longitude and zoom as floats in the private "MAP" preferences.
	 * commit writes synchronously, before onStop continues.
	 */
	public void saveCameraPosition() {
		MapEntity.CustomCamera customCamera = mapEntity.getCamera();
		SharedPreferences settings = getActivity().getSharedPreferences("MAP",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat("lat", (float) customCamera.latLng.lat);
		editor.putFloat("lng", (float) customCamera.latLng.lng);
		editor.putFloat("zoom", customCamera.level);
		editor.commit();
	};

	/**
	 * Reads the values saved by saveCameraPosition. On first run it falls back to fixed
	 * coordinates and zoom 2, then moves the camera there.
	 */
	private void loadCameraPosition() {
		SharedPreferences settings = getActivity().getSharedPreferences("MAP",
				Context.MODE_PRIVATE);
		MapEntity.CustomLatLng cll = new MapEntity.CustomLatLng(settings.getFloat("lat", 31.333f),
				settings.getFloat("lng", 117.1111f));
		float zoom = settings.getFloat("zoom", 2f);
		mapEntity.moveCamera(cll, zoom);
	}

	/**
	 * 获取悬停图标
	 */
	public int getPointerIconId(double speed) {
		return R.drawable.ic_mark_pointer_1;
	}

	/**
	 * myApp must be set before setupMap, which reads dbHelper and drone from it. The drone must
	 * also be set before the layout is built around it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		myApp = (MyApplication) getActivity().getApplicationContext();
		super.onCreate(savedInstanceState);
		setupMap();
		view = new MapRelativeLayout(getActivity(), mapView, mapEntity, drone);
		mapEntity.onChangeStatueListener = this;
	}

	private void setupMap() {
		dbHelper = myApp.dbHelper;
		drone = myApp.drone;
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
	}

	/** 地图快照 */
	public void shotMap() {
		mapEntity.snapshot(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onChangeStaue(float mapRotate) {
		this.mapRotate = -mapRotate;
	}

	/**
	 * Receives the bitmap requested by shotMap and stores it on the application object.
	 */
	@Override
	public void snapshot(Bitmap bitmap) {
		myApp.setBitMap(bitmap);
		System.out.println("snapshot ouye");
	}

	/**
	 * True for every map user other than AMAP.
	 */
	@Override
	public boolean isGoogleMap() {
		return myApp.mapUser != MapAplication.MapUser.AMAP;
	}
}
