/*
 * A fragment with a connect button and, once the link is up, a row of control buttons. Clicks pass
 * through onClick to handlers that toggle the drone connection, open PointerSaveActivity with the
 * latest point, change the drone mode, or call back into the host activity through OperateMap.
 * Between onStart and onStop it listens for drone events. On GPS and TEM_DEPTH events it refreshes
 * the stored PointerInfo, and on connect, disconnect and mode events it swaps button images. On
 * connection errors it opens a Bluetooth device list. The drone reference is taken from the
 * application object in afterView, which onCreateView calls before onStart uses it.
 */
package cn.jalritro.xsc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jalritro.xsc.PointerSaveActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.entity.PointerInfo;

import com.IxbeNex.Messages.ApmModes;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.drone.variables.GPS;

public class ConnectDeviceFragment extends Fragment implements DroneInterfaces.OnDroneListener, View.OnClickListener {

	/**
	 * The host activity must implement this; onAttach casts the activity to it and throws
	 * ClassCastException otherwise.
	 */
	public interface OperateMap {
		public void mapShot();
		public void cameraToBoat();
		public void switchModel(int model);
		public void setSoundEnable(boolean soundEnable);
	}
	
	ImageButton connectButton;
	LinearLayout connectedLayout;
	ImageButton saveButton,backBoatButton,switchButton,goBackButton;
	Drone drone = null;
	/**
	 * One instance is updated in place by drone events; onClickSave passes its current state to
	 * the save screen.
	 */
	private PointerInfo pointerInfo = new PointerInfo();
	/**
	 * Alternates between 0 and 1 on each switch click and is handed to OperateMap.switchModel.
	 */
	int switchNum = 0;
	boolean soundEnable = true;
	MyApplication myApp = null;
	OperateMap operateMap = null;
	/**
	 * Set on a deliberate disconnect and cleared by the next CONNECT_ERROR, so only that one error
	 * skips the device dialog.
	 */
	public boolean isHand = false; 

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			operateMap = (OperateMap) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
	}
	
	@Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_connect_device, null);
        connectButton = (ImageButton) view.findViewById(R.id.connect_device);
        connectButton.setOnClickListener(this);
        connectedLayout = (LinearLayout) view.findViewById(R.id.connected_layout);
        saveButton = (ImageButton) view.findViewById(R.id.connected_save);
        saveButton.setOnClickListener(this);
        backBoatButton = (ImageButton) view.findViewById(R.id.connected_back_boat);
        backBoatButton.setOnClickListener(this);
        switchButton = (ImageButton) view.findViewById(R.id.connected_switch_raw);
        switchButton.setOnClickListener(this);
        goBackButton = (ImageButton) view.findViewById(R.id.connected_go_back);
        goBackButton.setOnClickListener(this);
        afterView();
        return view;
    }
	
	public void afterView() {
		myApp = (MyApplication) getActivity().getApplicationContext();
		drone =  myApp.drone;
		// The drone listener is only added in onStart, so a connection made earlier is shown here
		// from the client's current state.
		if (drone.MavClient.isConnected()) {
			connectButton.setImageResource(R.drawable.ic_button_connect);
			connectedLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void connectDevice(View view) {
		// Clears SettingFragment's run flag and the client's run mode before the connection is
		// toggled.
		if (SettingFragment.isRun) {
			SettingFragment.isRun = false;
			drone.MavClient.setModeRun(false);
		}
        String[] types = getResources().getStringArray(R.array.connect_method_list);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored preference, the default is types[1], so the second branch runs; a value
        // matching neither entry does nothing.
        String connectType = sp.getString("pref_connection_type", types[1]);
        if(types[0].equals(connectType)) {
            drone.MavClient.toggleConnectionState();
        } else if(types[1].equals(connectType)) {
            if(!drone.MavClient.isConnected()) {
                // On the types[1] path a connect first queries the connection state, then toggles
                // it.
                drone.MavClient.queryConnectionState();
            	drone.MavClient.toggleConnectionState();
            } else {
            	// disconnecting on purpose, so the following connect error opens no device dialog
            	isHand = true;
            	drone.MavClient.toggleConnectionState();
            }
        }
	}
	
	public void onClickSave(View view) {
		// The host takes its map shot before the save screen is started.
		operateMap.mapShot();
		Intent intent = new Intent(getActivity(), PointerSaveActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pointerInfo", pointerInfo);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public void onClickBackBoat(View view) {
		operateMap.cameraToBoat();
	}
	
	public void onSwitch(View view) {
		// Flips between the two models and their icons, then reports the new number to the host.
		if (switchNum == 0) {
			switchNum = 1;
			((ImageButton) view).setImageResource(R.drawable.ic_button_switch_2);
		} else {
			switchNum = 0;
			((ImageButton) view).setImageResource(R.drawable.ic_button_switch_1);
		}
		operateMap.switchModel(switchNum);
	}

	public void onSound(View view) {
		// Flips the sound flag and its icon, then passes the new value to the host.
		if (soundEnable) {
			((ImageButton) view).setImageResource(R.drawable.ic_button_sound_off);
			soundEnable = false;
		} else {
			((ImageButton) view).setImageResource(R.drawable.ic_button_sound_on);
			soundEnable = true;
		}
		operateMap.setSoundEnable(soundEnable);
	}
	
	public void goBack(View view) {
		// In manual mode this requests return-to-launch; in any other mode it requests manual. The
		// icon changes later, when the MODE event arrives.
		if (drone.state.getMode().getName().equals(ApmModes.ROVER_MANUAL.getName())) {
			drone.state.changeFlightMode(ApmModes.ROVER_RTL);
		} else {
			drone.state.changeFlightMode(ApmModes.ROVER_MANUAL);
		}
	}
	
	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone) {
		switch (event) {
		// Both cases fall through to the same refresh of the stored point.
		case TEM_DEPTH:
		case GPS:
			updatePointerInfo(drone);
			break;
		case CONNECTED:
			connectButton.setImageResource(R.drawable.ic_button_connect);
			connectedLayout.setVisibility(View.VISIBLE);
			break;
		case MODE:
			if (drone.state.getMode().getName().equals(ApmModes.ROVER_RTL.getName())) {
				goBackButton .setImageResource(R.drawable.ic_button_back_home);
			} else if (drone.state.getMode().getName().equals(ApmModes.ROVER_AUTO.getName())) {
				goBackButton .setImageResource(R.drawable.ic_button_auto);
			} else if (drone.state.getMode().getName().equals(ApmModes.ROVER_HOLD.getName())) {
				drone.state.changeFlightMode(ApmModes.ROVER_MANUAL);
			} else {
				goBackButton .setImageResource(R.drawable.ic_button_handle);
			}
			break;
		case DISCONNECTED:
			connectButton.setImageResource(R.drawable.ic_button_disconnect);
			connectedLayout.setVisibility(View.GONE);
			break;
		case CONNECT_ERROR:
			Toast.makeText(getActivity(), R.string.tip_bluetooth, Toast.LENGTH_SHORT).show();
			// Errors not caused by a manual disconnect open the device list; any exception while
			// showing it is swallowed.
			if (!isHand) {
				try {
					new BTDeviceListFragment().show(getChildFragmentManager(), "Device selection dialog");
				} catch (Exception e) {
				}
			} else {
				isHand = false;
			}
			break;
		default:
			break;
		
		}
	}
	
	public void updatePointerInfo(Drone drone) {
		GPS gps = drone.GPS;
		// The setters run in order, so if a getter throws, the remaining fields keep their earlier
		// values and the error is dropped.
		try {
			pointerInfo.setLatitude(gps.getPosition().getLat());
			pointerInfo.setLongitude(gps.getPosition().getLng());
			pointerInfo.setTem(drone.fishData.temp);
			// Depth is rounded here in float, then rounded to one decimal again in setDepth.
			pointerInfo.setDepth(Math.round(drone.fishData.deep*10)/10.0f);
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void onStart() {
		// Registers first, then sets the icon from the current mode, because MODE events before
		// this point were not received.
		drone.events.addDroneListener(this);
		if (drone.state.getMode().getName().equals(ApmModes.ROVER_RTL.getName())) {
			goBackButton .setImageResource(R.drawable.ic_button_back_home);
		} else if (drone.state.getMode().getName().equals(ApmModes.ROVER_AUTO.getName())) {
			goBackButton .setImageResource(R.drawable.ic_button_auto);
		} else if (drone.state.getMode().getName().equals(ApmModes.ROVER_HOLD.getName())) {
			drone.state.changeFlightMode(ApmModes.ROVER_MANUAL);
		} else {
			goBackButton .setImageResource(R.drawable.ic_button_handle);
		}
		super.onStart();
	}
	
	@Override
	public void onStop() {
		// Unregistering stops events from reaching the views while the fragment is stopped.
		drone.events.removeDroneListener(this);
		super.onStop();
	}
	
	@Override
	public void onDetach() {
		Log.i("myLog","connect onDetach");
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		// Dispatches the five buttons by view id; other ids are ignored.
		switch (v.getId()) {
		case R.id.connect_device:
			connectDevice(v);
			break;
		case R.id.connected_save:
			onClickSave(v);
			break;
		case R.id.connected_back_boat:
			onClickBackBoat(v);
			break;
		case R.id.connected_switch_raw:
			onSwitch(v);
			break;
		case R.id.connected_go_back:
			goBack(v);
			break;
		default:
			break;
		}
		
	}
	
	
}
