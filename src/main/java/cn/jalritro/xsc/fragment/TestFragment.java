/*
 * A guided check of a connected drone's two remote-control input channels, run as a wizard over
 * four panels that updateShow switches between. Picking one of two modes on the first panel sets
 * mode and step. The button handlers then advance step, and may append numbered findings to
 * result, before calling updateStep, which picks each panel's text and boatMode. Between onStart
 * and onStop, RC_IN events copy channel readings into gasNum or directNum, which updateStep and
 * the handlers judge against 1400 and 1600. The action bar button returns everything to the first
 * panel through initData.
 */
package cn.jalritro.xsc.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneInterfaces.OnDroneListener;

public class TestFragment extends SherlockFragment implements OnDroneListener {
	Drone drone = null;
	Context context = null;

	/**
	 * -1 means no reading has arrived yet; every threshold test needs a value above 0 or above
	 * 1600, so -1 always lands in the out-of-range case.
	 */
	int directNum = -1;
	int gasNum = -1;

	/**
	 * Each finding is added as "<resultNum>." plus a string and a newline, then resultNum is
	 * incremented, so the lines are numbered 1., 2., and so on.
	 */
	StringBuffer result = new StringBuffer();
	int resultNum = 1;

	public TypeMode mode = TypeMode.NONE;
	/**
	 * boatMode records which direction updateStep judged from the latest reading, so the step3
	 * yes/no handlers know which finding to record.
	 */
	public TypeModeStep step = TypeModeStep.none;
	public TypeBoatMode boatMode = TypeBoatMode.NONE;

	/**
	 * Only one of these four panels is visible at a time.
	 */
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

	public enum TypeModeStep {
		none, one, two, three, four, five;
	}

	public enum TypeBoatMode {
		// 上浮、下潜、 左转、右转
		NONE, UP, DOWN, LEFT, RIGHT;
	}

	public enum TypeMode {
		// 自动定深、 自动定向
		NONE, ONE, TWO;
	}

	/**
	 * Must run only after onCreateView has bound the radios. Unchecking them fires their listeners
	 * with isChecked false, which those listeners ignore.
	 */
	public void initData() {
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

	public void updateShow(View step) {
		step1.setVisibility(View.GONE);
		step2.setVisibility(View.GONE);
		step3.setVisibility(View.GONE);
		step4.setVisibility(View.GONE);
		step.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the panel for the current mode and step and sets its text and boatMode from the latest
	 * reading. It changes step only in the fallback branches, which reset it to one.
	 */
	public void updateStep() {

		if (mode == TypeMode.ONE) {

			if (step == TypeModeStep.one) {
				step2Text.setText(R.string.test_one_one_one);

				updateShow(step2);
				// 初始化值
			} else if (step == TypeModeStep.two) {
				// For example, gasNum 1700 gives UP, gasNum 1300 gives DOWN, and 1500, 0 or -1
				// fall through to the toast branch.
				if (gasNum > 1600) {
					boatMode = TypeBoatMode.UP;
					// 下潜
					step3Text.setText(R.string.test_two_one_one);
					updateShow(step3);

				} else if (gasNum < 1400 && gasNum > 0) {
					// 上浮
					boatMode = TypeBoatMode.DOWN;
					step3Text.setText(R.string.test_two_two_one);
					updateShow(step3);
				} else {
					Toast.makeText(context, R.string.test_two_three_one,
							Toast.LENGTH_SHORT).show();
					// The recursive call goes only one level deep, because the step-one branch
					// does not recurse.
					boatMode = TypeBoatMode.NONE;
					step = TypeModeStep.one;
					updateStep();
				}
			} else if (step == TypeModeStep.three) {
				step2Text.setText(R.string.test_three_one_one);

				updateShow(step2);
			} else if (step == TypeModeStep.four) {
				if (directNum > 1600) {
					boatMode = TypeBoatMode.LEFT;
					// 左转
					step3Text.setText(R.string.test_four_one_one);
					updateShow(step3);

				} else if (directNum < 1400 && directNum > 0) {
					boatMode = TypeBoatMode.RIGHT;
					// 右转
					step3Text.setText(R.string.test_four_two_one);
					updateShow(step3);
				} else {
					Toast.makeText(context, R.string.test_four_three_one,
							Toast.LENGTH_SHORT).show();
					boatMode = TypeBoatMode.NONE;
					// The steps are taken again from the start, so their findings are too.
					result = new StringBuffer();
					resultNum = 1;
					step = TypeModeStep.one;
					updateStep();
				}
			} else if (step == TypeModeStep.five) {
				// An empty result means no finding was recorded, so only test_right is shown.
				if (result.length() == 0) {
					result.append(getString(R.string.test_right));
				}
				updateShow(step4);
				step4Text.setText(result);
				// 展示结果
			}

		} else if (mode == TypeMode.TWO) {

			if (step == TypeModeStep.one) {
				step2Text.setText(R.string.test_one_one_one);
				updateShow(step2);
			} else if (step == TypeModeStep.two) {
				if (gasNum > 1600) {
					boatMode = TypeBoatMode.UP;
					// 下潜
					step3Text.setText(R.string.test_two_one_two);
					updateShow(step3);

				} else if (gasNum < 1400 && gasNum > 0) {
					// 上浮
					boatMode = TypeBoatMode.DOWN;
					step3Text.setText(R.string.test_two_two_two);
					updateShow(step3);
				} else {
					Toast.makeText(context, R.string.test_two_three_one,
							Toast.LENGTH_SHORT).show();
					boatMode = TypeBoatMode.NONE;
					step = TypeModeStep.one;
					updateStep();
				}
			} else if (step == TypeModeStep.three) {
				// gasNum is refreshed only while step is one, so steps two and three judge the
				// same reading captured on the first panel.
				if (gasNum > 1600) {
					boatMode = TypeBoatMode.UP;
					// 下潜
					step3Text.setText(R.string.test_three_one_two);
					updateShow(step3);

				} else if (gasNum < 1400 && gasNum > 0) {
					// 上浮
					boatMode = TypeBoatMode.DOWN;
					step3Text.setText(R.string.test_three_two_two);
					updateShow(step3);
				} else {
					Toast.makeText(context, R.string.test_two_three_one,
							Toast.LENGTH_SHORT).show();
					boatMode = TypeBoatMode.NONE;
					step = TypeModeStep.one;
					updateStep();
				}
			} else if (step == TypeModeStep.four) {
				// 判断方向通道
				step2Text.setText(R.string.test_three_one_one);
				updateShow(step2);
			} else if (step == TypeModeStep.five) {
				// 展示结果
				if (result.length() == 0) {
					result.append(getString(R.string.test_right));
				}

				updateShow(step4);
				step4Text.setText(result);
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context and the shared drone come from the hosting activity and its application
		// object, which later calls and the drone listener rely on.
		MyApplication myApp = ((MyApplication) getActivity()
				.getApplicationContext());
		context = getActivity();
		drone = myApp.drone;

		super.onCreate(savedInstanceState);
		// Without this call, onCreateOptionsMenu is never invoked and the restart button never
		// appears.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_test, container, false);

		step1 = view.findViewById(R.id.step_1);
		step2 = view.findViewById(R.id.step_2);
		step3 = view.findViewById(R.id.step_3);
		step4 = view.findViewById(R.id.step_4);

		oneRadio = (RadioButton) view.findViewById(R.id.step_1_radio1);
		oneRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// When the link is down, mode and step keep their old values even though the
					// radio stays checked.
					if (drone.MavClient.isConnected()) {
						mode = TypeMode.ONE;
						step = TypeModeStep.one;
						updateStep();
					} else {
						Toast.makeText(context, R.string.toast_no_connect,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		twoRadio = (RadioButton) view.findViewById(R.id.step_1_radio2);
		twoRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					if (drone.MavClient.isConnected()) {
						mode = TypeMode.TWO;
						step = TypeModeStep.one;
						updateStep();
					} else {
						Toast.makeText(context, R.string.toast_no_connect,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		step2Text = (TextView) view.findViewById(R.id.step_2_text);

		step2Value = (TextView) view.findViewById(R.id.step_2_value);

		view.findViewById(R.id.step_2_next).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The step2 "next" button records nothing in mode ONE. In mode TWO, it
						// checks the live reading before moving on.
						if (mode == TypeMode.ONE) {
							if (step == TypeModeStep.one) {
								step = TypeModeStep.two;
								updateStep();
							} else if (step == TypeModeStep.three) {
								step = TypeModeStep.four;
								updateStep();
							}
						} else if (mode == TypeMode.TWO) {
							if (step == TypeModeStep.one) {
								// For example, gasNum 1300 appends "1." plus test_result1, makes
								// resultNum 2, and moves to step two. A reading of 1500 moves on
								// with nothing appended.
								if (gasNum < 1400 && gasNum > 0) {
									result.append(resultNum + "."
											+ getString(R.string.test_result1)
											+ "\n");
									resultNum++;
								} else if (gasNum < 1400 && gasNum > 1600) {
									Toast.makeText(context,
											R.string.test_two_three_one,
											Toast.LENGTH_SHORT).show();
									return;
								}
								step = TypeModeStep.two;
								updateStep();
							} else if (step == TypeModeStep.four) {
								// For example, directNum 1700 appends a test_result2 line and goes
								// to step five.
								if (directNum > 1600) {
									result.append(resultNum + "."
											+ getString(R.string.test_result2)
											+ "\n");
									resultNum++;
								} else if (directNum >= 1400 || directNum <= 0) {
									Toast.makeText(context,
											R.string.test_four_three_one,
											Toast.LENGTH_SHORT).show();
									return;
								}
								step = TypeModeStep.five;
								updateStep();
							}
						}
					}
				});
		step3Text = (TextView) view.findViewById(R.id.step_3_text);
		view.findViewById(R.id.step_3_yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// In mode ONE, "yes" records a finding only for the DOWN or LEFT case. In
						// mode TWO, it just advances.
						if (mode == TypeMode.ONE) {
							if (step == TypeModeStep.two) {
								if (boatMode == TypeBoatMode.DOWN) {
									result.append(resultNum + "."
											+ getString(R.string.test_result1)
											+ "\n");
									resultNum++;
								}
								step = TypeModeStep.three;
								updateStep();
							} else if (step == TypeModeStep.four) {
								if (boatMode == TypeBoatMode.LEFT) {
									result.append(resultNum + "."
											+ getString(R.string.test_result2)
											+ "\n");
									resultNum++;
								}
								step = TypeModeStep.five;
								updateStep();
							}
						} else if (mode == TypeMode.TWO) {
							if (step == TypeModeStep.two) {
								step = TypeModeStep.three;
								updateStep();
							} else if (step == TypeModeStep.three) {
								step = TypeModeStep.four;
								updateStep();
							}
						}
					}
				});

		view.findViewById(R.id.step_3_no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// In mode ONE, "no" after UP records test_result3. After DOWN it records
						// test_result1 and then test_result3, for example lines "1." and "2.",
						// leaving resultNum at 3.
						if (mode == TypeMode.ONE) {
							if (step == TypeModeStep.two) {
								if (boatMode == TypeBoatMode.UP) {
									result.append(resultNum + "."
											+ getString(R.string.test_result3)
											+ "\n");
									resultNum++;
								} else if (boatMode == TypeBoatMode.DOWN) {
									result.append(resultNum + "."
											+ getString(R.string.test_result1)
											+ "\n");
									resultNum++;
									result.append(resultNum + "."
											+ getString(R.string.test_result3)
											+ "\n");
									resultNum++;
								}
								step = TypeModeStep.three;
								updateStep();
							} else if (step == TypeModeStep.four) {
								// The same pattern applies to the direction check: RIGHT records
								// test_result4, and LEFT records test_result2 and then
								// test_result4.
								if (boatMode == TypeBoatMode.RIGHT) {
									result.append(resultNum + "."
											+ getString(R.string.test_result4)
											+ "\n");
									resultNum++;
								} else if (boatMode == TypeBoatMode.LEFT) {
									result.append(resultNum + "."
											+ getString(R.string.test_result2)
											+ "\n");
									resultNum++;
									result.append(resultNum + "."
											+ getString(R.string.test_result4)
											+ "\n");
									resultNum++;
								}
								step = TypeModeStep.five;
								updateStep();
							}
						} else if (mode == TypeMode.TWO) {
							// In mode TWO, each "no" records one finding for the step just
							// answered and then advances.
							if (step == TypeModeStep.two) {
								result.append(resultNum + "."
										+ getString(R.string.test_result5)
										+ "\n");
								resultNum++;
								step = TypeModeStep.three;
								updateStep();
							} else if (step == TypeModeStep.three) {
								result.append(resultNum + "."
										+ getString(R.string.test_result6)
										+ "\n");
								resultNum++;
								step = TypeModeStep.four;
								updateStep();
							}
						}
					}
				});

		step4Text = (TextView) view.findViewById(R.id.step_4_text);

		// The wizard starts on the mode panel with reset state. initData comes last because it
		// touches the radio buttons bound above.
		updateShow(step1);
		initData();

		return view;

	}

	@Override
	public void onDroneEvent(DroneEventsType event, Drone drone) {
		switch (event) {
		case RC_IN:
			// Channel 0 is read only on steps three and four, and channel 1 only on step one. Each
			// reading is shown in step2Value as it arrives.
			if (step == TypeModeStep.three || step == TypeModeStep.four) {
				directNum = drone.RC.in[0];
				step2Value.setText(directNum + "");
			}
			if (step == TypeModeStep.one) {
				gasNum = drone.RC.in[1];
				step2Value.setText(gasNum + "");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater flater) {

		// Order 1 is the value onOptionsItemSelected checks. The button set as this item's action
		// view performs the same reset on click.
		MenuItem menuItem = menu.add(Menu.NONE, 0, 1, "");
		Button button = new Button(context);
		button.setBackground(context.getResources().getDrawable(
				R.drawable.abs__ab_solid_dark_holo));
		button.setTextColor(Color.WHITE);
		button.setText(R.string.test_start);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateShow(step1);
				initData();
			}
		});
		menuItem.setActionView(button);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		super.onCreateOptionsMenu(menu, flater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Like the action view button, this reset returns to the mode panel and clears all wizard
		// state.
		if (item.getOrder() == 1) {
			updateShow(step1);
			initData();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		// The listener is registered only while the fragment is started. onStop removes it, so
		// RC_IN events update fields and views only between these two callbacks.
		drone.events.addDroneListener(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		drone.events.removeDroneListener(this);
		super.onStop();
	}

}
