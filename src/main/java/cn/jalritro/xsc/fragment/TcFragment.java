/*
 * Calibrates the first three radio control channels from live input. While the fragment is
 * started, it listens for drone events and requests data streams. Each RC_IN event pushes changed
 * raw values of channels one to three into their ChannelView and records them as the latest
 * readings. When the button is pressed and the drone is connected, complete takes each view's
 * minimum and maximum plus the latest reading as trim. It checks the range, sends the values as RC
 * parameters and shows them in a dialog. onStop removes the listener and sets different stream
 * rates.
 */
package cn.jalritro.xsc.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.view.ChannelView;

import org.britevel.core.MAVLink.MavLinkParameters;
import org.britevel.core.MAVLink.MavLinkStreamRates;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.parameters.Parameter;

public class TcFragment extends Fragment implements DroneInterfaces.OnDroneListener,
		View.OnClickListener {

	ChannelView directionChannel;// 方向通道
	ChannelView gasChannel;// 油门通道
	ChannelView modeChannel;// 模式通道
	Drone drone;// 飞机引用

	/**
	 * Latest raw readings of the direction, throttle and mode channels. onDroneEvent updates them,
	 * and complete uses them as trim values. They start at 0.
	 */
	int cdc, cgc, cmc;// 通道原始信号记录

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tc, container, false);
		directionChannel = (ChannelView) view.findViewById(R.id.direction_tc);
		gasChannel = (ChannelView) view.findViewById(R.id.gas_tc);
		modeChannel = (ChannelView) view.findViewById(R.id.mode_tc);
		((Button) view.findViewById(R.id.button_tc)).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						click(v);
					}

				});
		drone = ((MyApplication) getActivity().getApplication()).drone;
		return view;
	}

	public void click(View v) {
		if (drone.MavClient.isConnected()) {
			complete();
		} else {
			Toast.makeText(getActivity(), R.string.toast_no_connect,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onStart() {
		// 添加监听器
		drone.events.addDroneListener(this);
		// 设置参数
		if (drone.MavClient.isConnected()) {
			MavLinkStreamRates.requestMavlinkDataStream(drone.MavClient, 3, 5);
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		// The listener is removed first, so no RC_IN updates reach the views once the fragment
		// stops.
		drone.events.removeDroneListener(this);
		if (drone.MavClient.isConnected()) {
			MavLinkStreamRates.setupStreamRates(drone.MavClient, 5, 2, 1, 0, 2,
					0, 0, 0);
		}
		super.onStop();
	}

	private void complete() {
		int[] mins = new int[3];
		int[] maxs = new int[3];
		int[] mid = new int[3];
		mins[0] = directionChannel.getMin();
		mins[1] = gasChannel.getMin();
		mins[2] = modeChannel.getMin();
		maxs[0] = directionChannel.getMax();
		maxs[1] = gasChannel.getMax();
		maxs[2] = modeChannel.getMax();
		mid[0] = cdc;
		mid[1] = cgc;
		mid[2] = cmc;
		// Only the direction and throttle channels must have been moved across a wide range, with
		// max at least 1650 and min at most 1350; the mode channel is not checked. For example, a
		// throttle max of 1600 fails: the error toast is shown and nothing is sent.
		if (maxs[0] >= 1650 && maxs[1] >= 1650 && mins[0] <= 1350
				&& mins[1] <= 1350) {
			for (int i = 0; i < 3; i++) {
				// Index i maps to channel i + 1. So i = 0 sends RC1_MIN, RC1_MAX and RC1_TRIM from
				// the direction values, then RC2 follows for throttle and RC3 for mode.
				MavLinkParameters.sendParameter(drone, new Parameter("RC"
						+ String.valueOf(i + 1) + "_MIN", mins[i], 3));
				MavLinkParameters.sendParameter(drone, new Parameter("RC"
						+ String.valueOf(i + 1) + "_MAX", maxs[i], 3));
				MavLinkParameters.sendParameter(drone, new Parameter("RC"
						+ String.valueOf(i + 1) + "_TRIM", mid[i], 3));
			}
			// The dialog lists the nine values just sent, grouped per channel as min, mid and max.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.tc_button_2);
			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_tc, null);
			builder.setView(v);
			((TextView) v.findViewById(R.id.tc_d_min)).setText(String
					.valueOf(mins[0]));
			((TextView) v.findViewById(R.id.tc_d_mid)).setText(String
					.valueOf(mid[0]));
			((TextView) v.findViewById(R.id.tc_d_max)).setText(String
					.valueOf(maxs[0]));
			((TextView) v.findViewById(R.id.tc_g_min)).setText(String
					.valueOf(mins[1]));
			((TextView) v.findViewById(R.id.tc_g_mid)).setText(String
					.valueOf(mid[1]));
			((TextView) v.findViewById(R.id.tc_g_max)).setText(String
					.valueOf(maxs[1]));
			((TextView) v.findViewById(R.id.tc_m_min)).setText(String
					.valueOf(mins[2]));
			((TextView) v.findViewById(R.id.tc_m_mid)).setText(String
					.valueOf(mid[2]));
			((TextView) v.findViewById(R.id.tc_m_max)).setText(String
					.valueOf(maxs[2]));
			builder.create().show();
			// 初始化界面
			directionChannel.init();
			gasChannel.init();
			modeChannel.init();
		} else {
			Toast.makeText(getActivity(), R.string.tc_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Reads the fragment's own drone field rather than the passed one. A view gets updateChannel
	 * only when its channel value differs from the last recorded one, so repeated identical
	 * readings cause no call.
	 */
	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone1) {
		switch (event) {
		case RC_IN:
			int c1 = drone.RC.in[0], c2 = drone.RC.in[1], c3 = drone.RC.in[2];
			if (c1 != cdc) {
				directionChannel.updateChannel(drone.RC.in[0]);
				cdc = c1;
			}
			if (c2 != cgc) {
				gasChannel.updateChannel(drone.RC.in[1]);
				cgc = c2;
			}
			if (c3 != cmc) {
				modeChannel.updateChannel(drone.RC.in[2]);
				cmc = c3;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Same check as click: it calibrates when connected and otherwise shows the not-connected
	 * toast.
	 */
	@Override
	public void onClick(View v) {
		if (drone.MavClient.isConnected()) {
			complete();
		} else {
			Toast.makeText(getActivity(), R.string.toast_no_connect,
					Toast.LENGTH_SHORT).show();
		}
	}
}
