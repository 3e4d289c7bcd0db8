/*
 * Shows the vehicle's RC channel settings as a list of five switch rows and writes edits back as
 * vehicle parameters. Each row maps to one RC channel: rows 0 to 3 map to RC5..RC8 and row 4 maps
 * to RC1. Each row's MAX, MIN, REV and TYPE parameters are read through getParam and
 * getParamIsRight. Toggling a row sends an RC command through onSwitch, and RC_OUT events move the
 * switches to match the live outputs. Parameter writes run on a ParamSendThread, which reports
 * back through the handler with toasts and, for row edits, refreshes the row; the boat-type radio
 * button and steering box write BOAT_TYPE and STEER_REVERSE the same way.
 */
package cn.jalritro.xsc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.adapter.ParamAdapter;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.entity.ParamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;

/**
 * Implements the adapter's OnParamChange callback, so switch toggles and row edits from the list
 * arrive in onSwitch and onWrite.
 */
public class ParamFragment extends Fragment implements DroneInterfaces.OnDroneListener,
		ParamAdapter.OnParamChange
{

	/**
	 * Assigned in onCreateView; the methods that read parameters or send commands need it set
	 * first.
	 */
	Drone drone;
	ListView listParamView = null;
	/**
	 * One ParamInfo per row, in the order initValue builds them; a row's index is also what picks
	 * its RC channel in every method below.
	 */
	List<ParamInfo> listValues = new ArrayList<ParamInfo>();
	/**
	 * Starts as an unstarted thread, so isAlive() in startSend is false on the first call.
	 */
	Thread sendParamThread = new Thread();
	ParamAdapter adapter = null;
	/**
	 * Created with the fragment, so posted runnables run on the thread that built it; the send
	 * thread uses it for toasts and list refreshes.
	 */
	Handler handler = new Handler();

	/**
	 * While an earlier send is still running, the new request is dropped rather than queued.
	 */
	public void startSend(Map<String, Double> values)
	{
		if (!sendParamThread.isAlive())
		{
			sendParamThread = new ParamSendThread(values);
			sendParamThread.start();
		}
	}

	/**
	 * Builds a row from the current parameter values: isVerse is true whenever REV is not exactly
	 * 1 (for example -1 or unreadable), and isParam is true only when TYPE is exactly 1.
	 */
	public ParamInfo getInfoParamInfo(String name, String max, String min,
			String isVerse, String isParam)
	{
		ParamInfo info = new ParamInfo();
		info.name = name;
		info.isOn = false;
		info.maxValue = getParam(max);
		info.minValue = getParam(min);
		info.isVerse = !getParamIsRight(isVerse);
		info.isParam = getParamIsRight(isParam);
		return info;
	}

	public void initValue()
	{
		// Clearing first keeps a recreated view from doubling the rows.
		this.listValues.clear();

		String[] names = { getString(R.string.control_left),
				getString(R.string.control_right),
				getString(R.string.control_line_other),
				getString(R.string.control_light),
				getString(R.string.control_left_right) };

		// RC5..RC8 for the first four entries, the last entry uses RC1
		for (int i = 5; i <= 9; i++)
		{
			if (i == 9)
			{
				listValues.add(getInfoParamInfo(names[4], "RC1_MAX",
						"RC1_MIN", "RC1_REV", "RC1_TYPE"));
				break;
			}
			listValues.add(getInfoParamInfo(names[i - 5], "RC" + i
					+ "_MAX", "RC" + i + "_MIN", "RC" + i + "_REV", "RC" + i
					+ "_TYPE"));
		}

	}

	/**
	 * Reads a parameter as an int; when the lookup or the integer parse throws, the value stays
	 * -1, so a missing parameter and a non-integer text both give -1.
	 */
	public int getParam(String name)
	{

		int value = -1;

		try
		{
			value = Integer.parseInt(drone.parameters.getParamter(name)
					.getValue().toString());
		}
		catch (Exception e)
		{

		}

		return value;
	}

	/**
	 * True only when the parameter parses to exactly 1; 0, -1, any other number, or an unreadable
	 * value (left at -1) all give false.
	 */
	public boolean getParamIsRight(String name)
	{

		boolean isRight = true;

		int value = -1;

		try
		{
			value = Integer.parseInt(drone.parameters.getParamter(name)
					.getValue().toString());
		}
		catch (Exception e)
		{

		}

		if (1 != value)
		{
			isRight = false;
		}

		return isRight;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		drone = ((MyApplication) getActivity().getApplication()).drone;
		View v = inflater.inflate(R.layout.fragment_param, container, false);
		listParamView = (ListView) v.findViewById(R.id.list_param);

		// Needs drone set above, because every row is filled from parameters.
		initValue();

		adapter = new ParamAdapter(getActivity(), listValues, this);
		listParamView.setAdapter(adapter);

		// 以下为双桨，单桨，方向设置的初始化
		RadioButton doubleButton = (RadioButton) v
				.findViewById(R.id.param_double);
		RadioButton oneButton = (RadioButton) v.findViewById(R.id.param_one);
		final CheckBox directionBox = (CheckBox) v
				.findViewById(R.id.param_check_direction);

		// The radio and box states are set before the listeners below are attached, so filling
		// them in from the vehicle does not trigger parameter writes.
		boolean isDoubleboat = getParamIsRight("BOAT_TYPE");

		if (isDoubleboat)
		{
			doubleButton.setChecked(true);
			directionBox.setVisibility(View.GONE);
		}
		else
		{
			oneButton.setChecked(true);
			directionBox.setVisibility(View.VISIBLE);
			// Checked means STEER_REVERSE is not 1; the listener below matches this by writing 0
			// for checked and 1 for unchecked.
			directionBox
					.setChecked(getParamIsRight("STEER_REVERSE") ? false : true);
		}

		// Only this button has a listener; the single-boat state is written from its uncheck
		// branch as BOAT_TYPE 0.
		doubleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked)
				{
					directionBox.setVisibility(View.GONE);
					Map<String, Double> map = new HashMap<String, Double>();
					map.put("BOAT_TYPE", 1.0);
					startSend(map);
				}
				else
				{
					Map<String, Double> map = new HashMap<String, Double>();
					map.put("BOAT_TYPE", 0.0);
					startSend(map);
					directionBox.setVisibility(View.VISIBLE);
				}
			}

		});

		directionBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked)
			{
				if (isChecked)
				{
					Map<String, Double> map = new HashMap<String, Double>();
					map.put("STEER_REVERSE", 0.0);
					startSend(map);
				}
				else
				{
					Map<String, Double> map = new HashMap<String, Double>();
					map.put("STEER_REVERSE", 1.0);
					startSend(map);
				}
			}
		});

		return v;
	}

	@Override
	public void onStart()
	{
		// The listener is registered only while the fragment is started, so RC_OUT updates stop
		// when it is stopped.
		drone.events.addDroneListener(this);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		drone.events.removeDroneListener(this);
		super.onStop();
	}

	/**
	 * Sets the row's stored isOn and its switch from the live output drone.RC.out[rcNum]. The row
	 * is on only when that output equals the channel's MAX, or its MIN when REV is not 1, because
	 * min and max are swapped first. Example: with RC5_MAX 1900, RC5_MIN 1100 and REV 1, out[4] at
	 * 1900 turns row 0 on, and out[4] at 1500 turns it off.
	 */
	public boolean hasChangeSwitch(int rcNum, int index)
	{

		boolean isChange = false;
		int max = 0, min = 0, realNum = index + 5;

		// Row 4 reads out[0] and the RC1 parameters, whatever rcNum was passed, to match
		// initValue.
		if (4 == index)
		{
			rcNum = 0;
			realNum = 1;
		}

		max = getParam("RC" + realNum + "_MAX");
		min = getParam("RC" + realNum + "_MIN");
		boolean isRight = getParamIsRight("RC" + realNum + "_REV");
		if (!isRight)
		{
			int temp = min;
			min = max;
			max = temp;
		}

		// 更新开关状态
		if (drone.RC.out[rcNum] == max)
		{
			listValues.get(index).isOn = true;
			adapter.getSwitch(index).setChecked(true);
		}
		else
		{
			listValues.get(index).isOn = false;
			adapter.getSwitch(index).setChecked(false);
		}

		return isChange;
	}

	/**
	 * Time of the last user switch change; for TimeOUT ms (2000) after it, RC_OUT events leave the
	 * switches untouched.
	 */
	long lastTime = -1;
	static int TimeOUT = 2000;

	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone)
	{
		switch (event)
		{
		case RC_OUT:
			// Uses the same lock as onSwitch, which writes lastTime.
			synchronized (this)
			{
				if (System.currentTimeMillis() - lastTime > TimeOUT)
				{
					// Pairs each row with an output index: rows 0 to 3 read out[4] to out[7], and
					// row 4 is remapped to out[0] inside hasChangeSwitch.
					hasChangeSwitch(4, 0);
					hasChangeSwitch(5, 1);
					hasChangeSwitch(6, 2);
					hasChangeSwitch(7, 3);
					hasChangeSwitch(8, 4);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called by the adapter when a row switch is toggled; it sends the channel's MAX for on and
	 * MIN for off, and if that parameter cannot be read, getParam's -1 is sent.
	 */
	@Override
	public void onSwitch(int position, boolean isChecked)
	{

		// Position 0 maps to channel 5, e.g. position 3 maps to channel 8; position 4 is RC1, as in
		// initValue.
		int realNum = 4 == position ? 1 : position + 5;
		int max = getParam("RC" + realNum + "_MAX");
		int min = getParam("RC" + realNum + "_MIN");

		synchronized (this)
		{
			// Recording the time before the command makes the next 2000 ms of RC_OUT events skip
			// the switch updates.
			lastTime = System.currentTimeMillis();
			if (isChecked)
			{
				drone.RC.doCommand(realNum, max);
			}
			else
			{
				drone.RC.doCommand(realNum, min);
			}
		}
	}

	/**
	 * Called by the adapter with a row's edited values. MIN and MAX are written only when they
	 * differ from the stored parameters, while REV and TYPE are always written. Example: for row 1
	 * with min unchanged, max changed to 2000 and isRever true, the map holds RC6_MAX 2000,
	 * RC6_REV -1 and RC6_TYPE.
	 */
	@Override
	public void onWrite(int position, int min, int max, boolean isRever,
			boolean isParam)
	{

		int realNum = 4 == position ? 1 : position + 5;
		int oldMax = getParam("RC" + realNum + "_MAX");
		int oldMin = getParam("RC" + realNum + "_MIN");
		boolean oldReverse = getParamIsRight("RC" + realNum + "_REV");

		Map<String, Double> map = new HashMap<String, Double>();
		if (min != oldMin)
		{
			map.put("RC" + realNum + "_MIN", (double) min);
		}

		if (max != oldMax)
		{
			map.put("RC" + realNum + "_MAX", (double) max);
		}

		// Writes -1 for reversed and 1 for normal, which getParamIsRight reads back as false and
		// true, giving isVerse true and false.
		map.put("RC" + realNum + "_REV", isRever ? -1.0 : 1.0);
		map.put("RC" + realNum + "_TYPE", isParam ? 1.0 : 0.0);

		// Unlike startSend, this starts a new thread even while an earlier one is running.
		sendParamThread = new ParamSendThread(map, position);
		sendParamThread.start();
	}

	/**
	 * Writes each map entry in HashMap iteration order on its own thread. It stops at the first
	 * failed write, leaving later entries unwritten, and shows the failure toast instead of the
	 * success one. index is the row to refresh afterwards, or -1 for writes not tied to a row.
	 */
	public class ParamSendThread extends Thread
	{

		Map<String, Double> values = null;
		public int index = -1;

		public ParamSendThread(Map<String, Double> values)
		{
			this.values = values;
		}

		public ParamSendThread(Map<String, Double> values, int index)
		{
			this.values = values;
			this.index = index;
		}

		@Override
		public void run()
		{
			boolean isSuccess = true;
			for (String name : values.keySet())
			{
				isSuccess = drone.parameters.writeParameterTry(name,
						values.get(name));
				if (!isSuccess)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// The screen may have been left while the write ran.
							if (getActivity() != null)
								Toast.makeText(getActivity(),
										R.string.set_home_fail, Toast.LENGTH_SHORT)
										.show();
						}
					});
					return;
				}
			}
			// Re-reads the row's parameters from the vehicle so the list shows the stored values;
			// the row object is changed on this thread, and the adapter is notified on the
			// handler's thread.
			if (index >= 0)
			{
				int realNum = 4 == index ? 1 : index + 5;
				ParamInfo paramInfo = listValues.get(index);
				paramInfo.maxValue = getParam("RC" + realNum + "_MAX");
				paramInfo.minValue = getParam("RC" + realNum + "_MIN");
				paramInfo.isVerse = !getParamIsRight("RC" + realNum + "_REV");
				paramInfo.isParam = getParamIsRight("RC" + realNum + "_TYPE");
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						adapter.notifyDataSetChanged();
					}
				});
			}

			// Reached only when every write returned true.
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (getActivity() != null)
						Toast.makeText(getActivity(), R.string.set_home_success,
								Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

}
