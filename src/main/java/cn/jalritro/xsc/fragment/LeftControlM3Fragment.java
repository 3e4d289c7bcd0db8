/*
 * Shows a slide-out RC panel with four check boxes for channels 5 to 8 and a three-way radio group
 * for channel 1, next to a HandShackView on the application's shared drone. Toggling a box sends
 * the channel's RC{n}_MAX value when checked and RC{n}_MIN when cleared. The radio group sends
 * RC1_MIN, RC1_MAX or a fixed 1500. On each RC_OUT event, once TimeOUT ms have passed since the
 * last checkChange, the boxes are reset from outputs 4 to 7 and the radio group from output 0.
 * lastTime is shared between the UI callbacks and the event handler under the fragment's monitor.
 */
package cn.jalritro.xsc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.view.HandShackView;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;

public class LeftControlM3Fragment extends Fragment implements DroneInterfaces.OnDroneListener, CompoundButton.OnCheckedChangeListener{
	long lastTime = -1;
	Drone drone = null;
	HandShackView shackView = null;
	LinearLayout layout = null;
	LinearLayout parentLayout = null;
	ImageView leftImageView = null;
	static int TimeOUT = 2000;
	boolean isDevelop = false;
	CheckBox leftFrameCheck = null;
	CheckBox rightFrameCheck = null;
	CheckBox lightCheck = null;
	CheckBox otherLineCheck = null;
	RadioGroup lineGroup = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		drone = ((MyApplication)getActivity().getApplicationContext()).drone;
		View view = inflater.inflate(R.layout.fragment_left_m3, container, false);  
		leftFrameCheck = (CheckBox) view.findViewById(R.id.left_frame_check);
		leftFrameCheck.setOnCheckedChangeListener(LeftControlM3Fragment.this);
		rightFrameCheck = (CheckBox) view.findViewById(R.id.right_frame_check);
		rightFrameCheck.setOnCheckedChangeListener(LeftControlM3Fragment.this);
		lightCheck = (CheckBox) view.findViewById(R.id.light_check);
		lightCheck.setOnCheckedChangeListener(LeftControlM3Fragment.this);
		otherLineCheck = (CheckBox) view.findViewById(R.id.other_line_check);
		otherLineCheck.setOnCheckedChangeListener(LeftControlM3Fragment.this);

		lineGroup = (RadioGroup) view.findViewById(R.id.line_radiogroup);
		// Left sends RC1_MIN and right sends RC1_MAX through checkChange. Close passes 1500
		// straight to doCommand with no connection check and leaves lastTime unchanged, so it does
		// not pause RC_OUT syncing.
		lineGroup.setOnCheckedChangeListener(new  RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.left_line_radio){
					checkChange(1, false);
				} else if(checkedId == R.id.right_line_radio){
					checkChange(1, true);
				} else if(checkedId == R.id.line_close_radio){
					drone.RC.doCommand(1, 1500);
				}
			}
		});
		
		layout = (LinearLayout) view.findViewById(R.id.left_child_layout_m3);
		parentLayout = (LinearLayout) view.findViewById(R.id.left_parent_layout_m3);
		leftImageView = (ImageView) view.findViewById(R.id.left_image_button_m3);
		layout.setVisibility(View.GONE);
		leftImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isDevelop){
					parentLayout.startAnimation(disDevelop());
					isDevelop = false;
				} else {
					parentLayout.startAnimation(develop());
					isDevelop = true;
				}
			}
		});
		shackView = (HandShackView) view.findViewById(R.id.hand_shack_view_m3);
		shackView.initWithDrone(drone);
		return view;
	}
	
	/**
	 * Left frame, right frame, other line and light map to channels 5, 6, 7 and 8; isNeedChange
	 * uses the same order with indexes 0 to 3.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId() == R.id.left_frame_check){
			checkChange(5, isChecked);
		} else if(buttonView.getId() == R.id.right_frame_check){
			checkChange(6, isChecked);
		} else if(buttonView.getId() == R.id.other_line_check){
			checkChange(7, isChecked);
		} else if(buttonView.getId() == R.id.light_check){
			checkChange(8, isChecked);
		}
	}
	
	/**
	 * Sends nothing while disconnected, and stamps lastTime with each command so syncing pauses
	 * for TimeOUT ms; checkChange(6, true) sends the RC6_MAX value to channel 6.
	 */
	public void checkChange(int SSwitch, boolean isChecked){
		if(drone.MavClient.isConnected()){
			int maxValue = getParam("RC" + SSwitch + "_MAX");
			int minValue = getParam("RC" + SSwitch + "_MIN");
			synchronized (this) {
				lastTime = System.currentTimeMillis();
				if(isChecked)
					drone.RC.doCommand(SSwitch, maxValue);
				else 
					drone.RC.doCommand(SSwitch, minValue);
			}
		}
	}
	/**
	 * Gives -1 when the parameter is absent or its value string is not a plain integer.
	 */
	public int getParam(String name){
		int value = -1;
		if(drone.parameters.getParamter(name) == null)
			return value;
		else {
			try {
				value = Integer.parseInt(drone.parameters.getParamter(name).getValue().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	/**
	 * True only for an existing parameter whose value parses to exactly 1.
	 */
	public boolean getParamIsRight(String name){
		boolean result = false;;
		int value = -1;
		if(drone.parameters.getParamter(name) == null)
			return result;
		else {
			try {
				value = Integer.parseInt(drone.parameters.getParamter(name).getValue().toString());
			} catch (Exception e) {
			}
			if(1 == value){
				result = true;
			}
		}
		return result;
	}
	/**
	 * True only when drone.RC.out[index1] equals the selected end of channel index2 + 5. With
	 * RC6_REV not 1, needSwitch(5, 1) is true when out[5] equals RC6_MIN; the other end or any
	 * value in between gives false.
	 */
	public boolean needSwitch(int index1, int index2){
		boolean result = false;
		index2 += 5;
		int maxValue = getParam("RC" + index2 + "_MAX");
		int minValue = getParam("RC" + index2 + "_MIN");
		boolean isRight = getParamIsRight("RC" + index2 + "_REV");
		// a channel not marked reversed has its end points swapped
		if(!isRight){
			int midV = maxValue;
			maxValue = minValue;
			minValue = midV;
		}
		if(drone.RC.out[index1] == maxValue){
			result = true;
		} else if(drone.RC.out[index1] == minValue){
			
		}
		return result;
	}
	public void hideThis(){
		if(isDevelop){
			parentLayout.startAnimation(disDevelop());
			isDevelop = false;
		}
		leftImageView.setVisibility(View.GONE);
	}
	public void showThis(){
		leftImageView.setVisibility(View.VISIBLE);
	}
	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone) {
		switch (event) {
		case RC_OUT:
			synchronized (this) {
				// The first event always passes, since lastTime starts at -1. The monitor is
				// re-entrant, so a box or radio change fired here on this thread can reach
				// checkChange's synchronized block; that resends the command and restarts the
				// window.
				if(System.currentTimeMillis() - lastTime > TimeOUT){
					isNeedChange(4, 0);
					isNeedChange(5, 1);
					isNeedChange(6, 2);
					isNeedChange(7, 3);
					midRadioChange(8, 4);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Shows the child before reading its width, then slides the parent in from minus that width
	 * over 80 ms and swaps the handle icon at the end.
	 */
	public Animation develop() {
		layout.setVisibility(View.VISIBLE);
		int width = layout.getWidth();
		TranslateAnimation translateAnimation = new TranslateAnimation(- width, 0, 0, 0);
		translateAnimation.setDuration(80);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				leftImageView.setImageResource(R.drawable.ic_show_handle_left_narrow);
			}
		});
		return translateAnimation;
	}

	/**
	 * The child is hidden only once the slide-out ends, so it stays visible while moving.
	 */
	public Animation disDevelop() {
		int width = layout.getWidth();
		TranslateAnimation translateAnimation = new TranslateAnimation(0, - width, 0, 0);
		translateAnimation.setDuration(80);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				leftImageView.setImageResource(R.drawable.ic_show_handle_left_draw);	
				layout.setVisibility(View.GONE);
			}
		});
		return translateAnimation;
	}
	/**
	 * The drone listener is held only between onStart and onStop.
	 */
	@Override
	public void onStart() {
		drone.events.addDroneListener(this);
		super.onStart();
	}
	@Override
	public void onStop() {
		drone.events.removeDroneListener(this);
		super.onStop();
	}
	/**
	 * Reads channel 1's parameters and output 0, swapping the ends when RC1_REV is not 1, as
	 * needSwitch does. Output at the max end checks the right radio, at the min end the left
	 * radio, and at exactly 1500 the close radio. Any other value keeps the current choice, and a
	 * changed selection fires the group's listener, which resends its command.
	 */
	public void midRadioChange(int index1, int index2){
		index2 += 5;
		final int channel = 1;
		final int outIndex = 0;
		int maxValue = getParam("RC" + channel + "_MAX");
		int minValue = getParam("RC" + channel + "_MIN");
		boolean isRight = getParamIsRight("RC" + channel + "_REV");
		if(!isRight){
			int midV = maxValue;
			maxValue = minValue;
			minValue = midV;
		}
		if(drone.RC.out[outIndex] == maxValue){
			if(lineGroup.getCheckedRadioButtonId() != R.id.right_line_radio){
				lineGroup.check(R.id.right_line_radio);
			}
		} else if(drone.RC.out[outIndex] == minValue){
			if(lineGroup.getCheckedRadioButtonId() != R.id.left_line_radio)
				lineGroup.check(R.id.left_line_radio);
		} else  {
			if(drone.RC.out[outIndex] == 1500){
				if(lineGroup.getCheckedRadioButtonId() != R.id.line_close_radio){
					lineGroup.check(R.id.line_close_radio);
				}
			}
			
		} 
	}
	/**
	 * index2 0 to 3 selects left frame, right frame, other line and light, matching channels 5 to
	 * 8; other values change nothing.
	 */
	public void isNeedChange(int index1, int index2){
		boolean showBoolean = needSwitch(index1, index2);
		if(index2 == 0){
			if(leftFrameCheck.isChecked() != showBoolean){
				leftFrameCheck.setChecked(showBoolean);
			}
		} else if(index2 == 1){
			if( rightFrameCheck.isChecked() != showBoolean){
				rightFrameCheck.setChecked(showBoolean);
			}
		} else if(index2 == 2){
			if(otherLineCheck.isChecked() != showBoolean){
				otherLineCheck.setChecked(showBoolean);
			}
		}  else if(index2 == 3){
			if(lightCheck.isChecked() != showBoolean){
				lightCheck.setChecked(showBoolean);
			}
		} 
	}
}
