/*
 * Runs a step-by-step check of the vehicle's controls: the user answers yes or no to each prompt
 * and gets a numbered list of failed items at the end. A radio button on the first panel picks
 * mode ONE or TWO, but only while the vehicle is connected. The yes and no buttons then move step
 * forward, and updateStep shows the prompt or result panel that matches mode and step. While
 * certain prompts are shown, RC_IN events push channel values to 1900 through an RC override and
 * set AutoCheckService.ISTest. The start action in the menu resets everything through
 * updateShow(step1) and initData.
 */
package cn.jalritro.xsc.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.communication.service.AutoCheckService;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import org.britevel.core.MAVLink.MavLinkRC;
import org.britevel.core.MAVLink.MavLinkStreamRates;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;

/**
 * Receives RC_IN events only between onStart and onStop, while it is registered as a drone
 * listener.
 */
public class TestControlFragment extends SherlockFragment implements
		DroneInterfaces.OnDroneListener
{

	/**
	 * Both this and context are assigned in onCreate, before any view or listener uses them.
	 */
	Drone drone = null;
	Context context = null;

	int directNum = -1;
	int gasNum = -1;

	/**
	 * Failure text built up by the no button; if it is still empty at step five, every answer was
	 * yes. resultNum is the number prefix for the next failure line.
	 */
	StringBuffer result = new StringBuffer();
	int resultNum = 1;

	public enum TypeModeStep
	{
		none, one, two, three, four, five
	};

	public enum TypeMode
	{
		NONE, ONE, TWO
	}

	public enum TypeBoatMode
	{
		NONE, UP, DOWN, LEFT, RIGHT
	}

	/**
	 * Together, mode and step select the prompt in updateStep, the transitions on the yes and no
	 * buttons, and the override in onDroneEvent.
	 */
	public TypeMode mode = TypeMode.NONE;
	public TypeModeStep step = TypeModeStep.none;
	public TypeBoatMode boatMode = TypeBoatMode.NONE;

	View step1 = null;
	View step2 = null;
	View step3 = null;
	View step4 = null;

	RadioButton oneRadio = null;
	RadioButton twoRadio = null;

	TextView step2Text = null;
	TextView step3Text = null;
	TextView step4Text = null;
	TextView step2Value = null;

	/**
	 * Must run after the radio buttons are found, since it unchecks them; unchecking calls their
	 * listeners with isChecked false, which do nothing.
	 */
	public void initData()
	{
		mode = TypeMode.NONE;
		boatMode = TypeBoatMode.NONE;
		step = TypeModeStep.none;
		directNum = -1;
		gasNum = -1;
		oneRadio.setChecked(false);
		twoRadio.setChecked(false);
		result = new StringBuffer();
		resultNum = 1;
	}

	/**
	 * After this call, only the panel passed in is visible.
	 */
	public void updateShow(View step)
	{
		this.step1.setVisibility(View.GONE);
		this.step2.setVisibility(View.GONE);
		this.step3.setVisibility(View.GONE);
		this.step4.setVisibility(View.GONE);
		step.setVisibility(View.VISIBLE);
	}

	/**
	 * Mode ONE uses steps two, four and five, and mode TWO uses two, three, four and five; any
	 * other combination leaves the panels as they are.
	 */
	public void updateStep()
	{

		if (mode == TypeMode.ONE)
		{
			if (step == TypeModeStep.two)
			{
				step3Text.setText(R.string.test_two_one_one);
				updateShow(step3);
			}
			else if (step == TypeModeStep.four)
			{
				step3Text.setText(R.string.test_four_one_one);
				updateShow(step3);
			}
			else if (step == TypeModeStep.five)
			{
				// No no answer was recorded, so the pass text becomes the report.
				if (result.length() == 0)
				{
					result.append(getString(R.string.test_right));
				}
				updateShow(step4);
				step4Text.setText(result);
			}
		}
		else if (mode == TypeMode.TWO)
		{
			if (step == TypeModeStep.two)
			{
				step3Text.setText(R.string.test_two_one_two);
				updateShow(step3);
			}
			else if (step == TypeModeStep.three)
			{
				step3Text.setText(R.string.test_three_one_two);
				updateShow(step3);
			}
			else if (step == TypeModeStep.four)
			{
				step3Text.setText(R.string.test_four_one_two);
				updateShow(step3);
			}
			else if (step == TypeModeStep.five)
			{
				if (result.length() == 0)
				{
					result.append(getString(R.string.test_right));
				}
				updateShow(step4);
				step4Text.setText(result);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The drone comes from the application object, so this fragment uses the same connection
		// as the rest of the app.
		MyApplication myApp = (MyApplication) getActivity()
				.getApplicationContext();
		this.context = this.getActivity();
		this.drone = myApp.drone;
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fragment_test, container, false);

		step1 = v.findViewById(R.id.step_1);
		step2 = v.findViewById(R.id.step_2);
		step3 = v.findViewById(R.id.step_3);
		step4 = v.findViewById(R.id.step_4);

		oneRadio = (RadioButton) v.findViewById(R.id.step_1_radio1);
		oneRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// An uncheck does nothing; a check while disconnected only shows a toast and
				// leaves mode and step unchanged.
				if (isChecked)
				{
					if (drone.MavClient.isConnected())
					{
						mode = TypeMode.ONE;
						step = TypeModeStep.two;
						updateStep();
					}
					else
					{
						Toast.makeText(context, R.string.toast_no_connect,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		twoRadio = (RadioButton) v.findViewById(R.id.step_1_radio2);
		twoRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					if (drone.MavClient.isConnected())
					{
						mode = TypeMode.TWO;
						step = TypeModeStep.two;
						updateStep();
					}
					else
					{
						Toast.makeText(context, R.string.toast_no_connect,
								Toast.LENGTH_SHORT).show();
					}
				}
			}

		});

		step3Text = (TextView) v.findViewById(R.id.step_3_text);
		// Yes advances without recording anything; in mode ONE it goes from two to four, skipping
		// three.
		v.findViewById(R.id.step_3_yes).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (mode == TypeMode.ONE)
						{
							if (step == TypeModeStep.two)
							{
								step = TypeModeStep.four;
								updateStep();
							}
							else if (step == TypeModeStep.four)
							{
								step = TypeModeStep.five;
								updateStep();
							}
						}
						else if (mode == TypeMode.TWO)
						{
							if (step == TypeModeStep.two)
							{
								step = TypeModeStep.three;
								updateStep();
							}
							else if (step == TypeModeStep.three)
							{
								step = TypeModeStep.four;
								updateStep();
							}
							else if (step == TypeModeStep.four)
							{
								step = TypeModeStep.five;
								updateStep();
							}
						}
					}
				});
		// No appends a numbered line, then advances along the same path as yes. Example: answering
		// no at steps two and four in mode ONE gives a line starting "1." with test_result3 and a
		// line starting "2." with test_result4.
		v.findViewById(R.id.step_3_no).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (mode == TypeMode.ONE)
						{
							if (step == TypeModeStep.two)
							{
								result.append(resultNum + "."
										+ getString(R.string.test_result3)
										+ "\n");
								resultNum++;
								step = TypeModeStep.four;
								updateStep();
							}
							else if (step == TypeModeStep.four)
							{
								result.append(resultNum + "."
										+ getString(R.string.test_result4)
										+ "\n");
								resultNum++;
								step = TypeModeStep.five;
								updateStep();
							}
						}
						else if (mode == TypeMode.TWO)
						{
							if (step == TypeModeStep.two)
							{
								result.append(resultNum + "."
										+ getString(R.string.test_result5)
										+ "\n");
								resultNum++;
								step = TypeModeStep.three;
								updateStep();
							}
							else if (step == TypeModeStep.three)
							{
								result.append(resultNum + "."
										+ getString(R.string.test_result6)
										+ "\n");
								resultNum++;
								step = TypeModeStep.four;
								updateStep();
							}
							else if (step == TypeModeStep.four)
							{
								result.append(resultNum + "."
										+ getString(R.string.test_result2)
										+ "\n");
								resultNum++;
								step = TypeModeStep.five;
								updateStep();
							}
						}
					}
				});

		step4Text = (TextView) v.findViewById(R.id.step_4_text);

		// Starts on the mode-choice panel; initData needs oneRadio and twoRadio, which are found
		// above.
		updateShow(step1);
		initData();

		return v;
	}

	/**
	 * At steps that expect a channel held high, a reading other than 1900 is replaced and sent as
	 * an override, with ISTest set. The method returns right away, so ISTest stays true until an
	 * event needs no override and clears it.
	 */
	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone)
	{
		switch (event)
		{
		case RC_IN:
			// data is the drone's own RC.in array, so the writes below change the stored readings
			// too.
			int[] data = drone.RC.in;
			if (mode == TypeMode.ONE)
			{
				if (step == TypeModeStep.two)
				{
					// Steps two and (in mode TWO) three hold only channel index 1; step four holds
					// indices 0 and 1 together.
					if (data[1] != 1900)
					{
						AutoCheckService.ISTest = true;
						data[1] = 1900;
						MavLinkRC.sendRcOverrideMsg(drone, data);
						return;
					}
				}
				else if (step == TypeModeStep.four)
				{
					if (data[0] != 1900)
					{
						AutoCheckService.ISTest = true;
						data[0] = 1900;
						data[1] = 1900;
						MavLinkRC.sendRcOverrideMsg(drone, data);
						return;
					}
				}
			}
			else if (mode == TypeMode.TWO)
			{
				if (step == TypeModeStep.two || step == TypeModeStep.three)
				{
					if (data[1] != 1900)
					{
						AutoCheckService.ISTest = true;
						data[1] = 1900;
						MavLinkRC.sendRcOverrideMsg(drone, data);
						return;
					}
				}
				else if (step == TypeModeStep.four)
				{
					if (data[0] != 1900)
					{
						AutoCheckService.ISTest = true;
						data[0] = 1900;
						data[1] = 1900;
						MavLinkRC.sendRcOverrideMsg(drone, data);
						return;
					}
				}
			}
			// Reached whenever no override was sent, for example at step five or before a mode is
			// chosen.
			AutoCheckService.ISTest = false;
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater flater)
	{
		// Order 1 is what onOptionsItemSelected checks; the item's action view is a button whose
		// own click handler also resets the test.
		MenuItem menuItem = menu.add(Menu.NONE, 0, 1, "");
		Button startButton = new Button(context);
		startButton.setBackground(context.getResources().getDrawable(
				R.drawable.abs__ab_solid_dark_holo));
		startButton.setTextColor(Color.WHITE);
		startButton.setText(R.string.test_start);
		startButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updateShow(step1);
				initData();
			}
		});
		menuItem.setActionView(startButton);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		super.onCreateOptionsMenu(menu, flater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getOrder() == 1)
		{
			updateShow(step1);
			initData();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart()
	{
		// The stream is requested only if the vehicle is connected at start; a later connection
		// does not request it here.
		this.drone.events.addDroneListener(this);
		if (this.drone.MavClient.isConnected())
		{
			// stream 3 carries the RC channels
			MavLinkStreamRates.requestMavlinkDataStream(drone.MavClient,
					3, 2);
		}
		super.onStart();
	}

	@Override
	public void onStop()
	{
		this.drone.events.removeDroneListener(this);
		// Stream rates are reset only if the vehicle is still connected, but ISTest is cleared
		// either way, so the flag does not stay set after the screen stops.
		if (this.drone.MavClient.isConnected())
		{
			MavLinkStreamRates.setupStreamRates(drone.MavClient, 3, 2, 1, 0, 2,
					0, 0, 0);
		}
		AutoCheckService.ISTest = false;
		super.onStop();
	}
}
