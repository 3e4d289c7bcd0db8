/*
 * Main screen combining a side drawer menu, a map fragment, a device-connection fragment and an
 * action-bar status provider that watches the drone. While started, it listens for drone events
 * and reacts to connection and heartbeat changes by switching the GCS heartbeat on or off,
 * rebuilding the options menu, or showing toasts. Requests from the connection fragment to centre
 * on the boat or switch model reach the map fragment only while the link is connected. Two back
 * presses within two seconds drop the link and close the screen, and destroying it ends the
 * process.
 */
package cn.jalritro.xsc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalritro.xsc.action.StatueActionProvider;
import cn.jalritro.xsc.adapter.MenuAdapter;
import cn.jalritro.xsc.entity.PointerInfo;
import cn.jalritro.xsc.fragment.ConnectDeviceFragment;
import cn.jalritro.xsc.fragment.MainMapFragment;
import cn.jalritro.xsc.fragment.SettingFragment;
import cn.jalritro.xsc.update.UpdateChecker;
import cn.jalritro.xsc.view.CustomSeekBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.gcs.GCSHeartbeat;

public class ContentActivity extends SuperActivity implements
		DroneInterfaces.OnDroneListener, ConnectDeviceFragment.OperateMap {
	long mExitTime;
	List<MenuAdapter.MenuTextPicture> lists = null;
	StatueActionProvider sap = null;
	private FragmentManager fm;
	private GCSHeartbeat gcsHeartbeat = null;
	private MainMapFragment mapFragment = null;
	ConnectDeviceFragment connectDeviceFragment = null;
	// 侧滑视图
	DrawerLayout drawerLayout = null;
	ListView listDrawerView = null;
	// 抽屉触发器
	ActionBarDrawerToggle drawerToggle = null;

	MenuAdapter adapter = null;
	// 设置数据
	SharedPreferences prefs = null;
	// 在主线程显示提示的Handler
	Handler handler = new Handler();
	// 显示速度
	TextView speedText = null;
	// 调整板
	CustomSeekBar seekBar = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		fm = getSupportFragmentManager();

		// 初始化侧滑视图的控件
		listDrawerView = (ListView) findViewById(R.id.left_drawer_listView);
		// Drawer entries appear in this order: pointer, settings, then calibration and
		// configuration.
		lists = new ArrayList<MenuAdapter.MenuTextPicture>();
		lists.add(new MenuAdapter.MenuTextPicture(R.drawable.ic_main_pointer,
				getString(R.string.main_pointer)));
		lists.add(new MenuAdapter.MenuTextPicture(R.drawable.ic_main_setting,
				getString(R.string.main_setting)));
		lists.add((new MenuAdapter.MenuTextPicture(R.drawable.ic_main_config,
				getString(R.string.title_activity_calib_and_config))));
		adapter = new MenuAdapter(lists, this);
		listDrawerView.setAdapter(adapter);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_Layout);

		drawerToggle = new ActionBarDrawerToggle(this, // host Activity
				drawerLayout, // DrawerLayout object
				R.drawable.ic_drawer, 0, 0);
		getSupportActionBar().setTitle(R.string.main_name);
		drawerLayout.setDrawerListener(drawerToggle);

		// If the link is already up, the heartbeat starts here; otherwise the CONNECTED event
		// starts it later.
		gcsHeartbeat = GCSHeartbeat.getInstance(drone, 1);
		// 判断是否已经连接服务
		if (drone.MavClient.isConnected()) {
			gcsHeartbeat.setActive(true);
		}

		// 获取首选项
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		//自动检测更新
		UpdateChecker.checkForDialog(this,myApplication.isChina);
	}

	// 当在onCreate后调用,这里同步侧滑视图和Actionbar
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the pointer shown on the map with the PointerInfo carried under the
		// "pointerInfo" extra. The map fragment must already have been looked up in onStart.
		mapFragment.currentShowPointer = (PointerInfo) intent.getExtras()
				.getSerializable("pointerInfo");
	}

	@Override
	public void onStart() {
		// sap is only set in onCreateOptionsMenu, so it is null on the first start. On later
		// starts it is re-attached to the drone with the alert voltage from pref_alert_v, which
		// defaults to 6.5.
		if (sap != null) {
			// 添加监听器
			float alertV = Float.parseFloat(prefs.getString("pref_alert_v",
					"6.5"));
			sap.addDrone(drone);
			sap.setAlartV(alertV);
		}
		if (mapFragment == null) {
			mapFragment = (MainMapFragment) fm.findFragmentById(R.id.map_);
		}
		if (connectDeviceFragment == null) {
			connectDeviceFragment = (ConnectDeviceFragment) fm
					.findFragmentById(R.id.connect_device_);
		}
		// The listener is added here and removed in onStop, so events arrive only while the screen
		// is started.
		drone.events.addDroneListener(this);
		drone.MavClient.queryConnectionState();
		super.onStart();
	}

	@Override
	public void onStop() {
		drone.events.removeDroneListener(this);
		if (sap != null) {
			// 移除监听器
			sap.removeDrone(drone);
		}
		super.onStop();
	}

	@SuppressLint("NewApi")
	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone) {
		switch (event) {
		case CONNECTED:
			gcsHeartbeat.setActive(true);
			// 重新调用onCreateOptionsMenu,使得MenuItem重绘
			invalidateOptionsMenu();
			break;
		case DISCONNECTED:
			// 重新调用onCreateOptionsMenu,使得MenuItem重绘
			gcsHeartbeat.setActive(false);
			invalidateOptionsMenu();
			break;
		// Acts only while the link is up and the settings screen is not running: it stops the
		// heartbeat and tells the user to switch the boat on.
		case HEARTBEAT_TIMEOUT:
			// 没有打开小船，分setting界面和小船界面
			if (drone.MavClient.isConnected() && !SettingFragment.isRun) {
				gcsHeartbeat.setActive(false);
				Toast.makeText(ContentActivity.this, R.string.tip_open_ship,
						Toast.LENGTH_LONG).show();
			}
			break;
		// Falls through into HEARTBEAT_FIRST, so both cases end with the heartbeat active.
		case HEARTBEAT_RESTORED:
			// 保持连接
			gcsHeartbeat.setActive(true);
		case HEARTBEAT_FIRST:
			// 保持连接
			gcsHeartbeat.setActive(true);
			break;
		case SET_SUCCESS:
			// handler was created on the main thread with this activity, so the toast is shown
			// there whichever thread delivered the event.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(ContentActivity.this, R.string.set_home_success,
							Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case SET_FAIL:
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(ContentActivity.this, R.string.set_home_fail,
							Toast.LENGTH_SHORT).show();	
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void cameraToBoat() {
		// Requests from the map controls are ignored while the link is down.
		if (drone.MavClient.isConnected()) {
			mapFragment.cameraBoat();
		}
	}

	@Override
	public void switchModel(int switchNum) {
		if (drone.MavClient.isConnected()) {
			mapFragment.switchModel(switchNum);
		}
	}

	@Override
	public void setSoundEnable(boolean soundEnable) {
		
	}

	@Override
	public void mapShot() {
		mapFragment.shotMap();
	}

	// Option Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.content_main, menu);

		MenuItem infoBarItem = menu.findItem(R.id.menu_info_bar);
		// 找到右上角菜单StatueActionProvider
		if (sap != null) {
			// Each menu rebuild replaces sap. The old provider is detached from the drone before
			// the one from menu_info_bar takes its place.
			sap.removeDrone(drone);
			sap = null;
			System.gc(); // 回收内存
		}
		sap = (StatueActionProvider) infoBarItem.getActionProvider();
		// Connected-only items are shown and enabled, and the new provider listens to the drone,
		// only while the link is up. invalidateOptionsMenu on CONNECTED and DISCONNECTED reruns
		// this method.
		if (drone.MavClient.isConnected()) {
			// 菜单组为可用
			menu.setGroupEnabled(R.id.menu_group_connected, true);
			// 菜单为可见
			menu.setGroupVisible(R.id.menu_group_connected, true);
			// 设置监听drone
			sap.addDrone(drone);
		} else {
			menu.setGroupEnabled(R.id.menu_group_connected, false);
			menu.setGroupVisible(R.id.menu_group_connected, false);
			// 移除监听drone
			sap.removeDrone(drone);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			handleNavigationDrawerToggle();
			break;
		default:
			break;
		}
		return true;
	}

	private void handleNavigationDrawerToggle() {
		if (drawerLayout.isDrawerOpen(listDrawerView)) {
			drawerLayout.closeDrawer(listDrawerView);
		} else {
			drawerLayout.openDrawer(listDrawerView);
		}
	}

	@Override
	public void onDestroy() {
		// The heartbeat is stopped before teardown, and System.exit then ends the whole process,
		// not just this activity.
		gcsHeartbeat.setActive(false);
		sap = null;
		super.onDestroy();
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two presses within 2000 ms exit. A press at t=0 shows the hint and stores the time.
			// A second press at t=1500 disconnects the link if it is up, stops run mode and
			// finishes, while one at t=2500 only shows the hint again. mExitTime starts at 0, so
			// the first press always shows the hint.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(ContentActivity.this, R.string.toast_back,
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				if (drone.MavClient.isConnected()) {
					drone.MavClient.toggleConnectionState();
				}
				drone.MavClient.setModeRun(false);
				finish();
			}
			return true;
		}
		// Other keys are reported as not handled.
		return false;
	}
}
