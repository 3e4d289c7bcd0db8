/*
 * Shows a slide-out panel of four switches that drive RC channels 5 to 8 of the application's
 * shared drone, next to a HandShackView bound to the same drone. Flipping a switch sends the
 * channel's RC{n}_MAX value when on and RC{n}_MIN when off. On each RC_OUT event the switches are
 * reset from drone outputs 4 to 7, but only once more than TimeOUT ms have passed since the last
 * command. lastTime is read and written under the fragment's monitor.
 */
package cn.jalritro.xsc.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.view.HandShackView;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;

public class LeftControlFragment extends Fragment implements DroneInterfaces.OnDroneListener, CompoundButton.OnCheckedChangeListener{
	/**
	 * Time of the last checkChange command; starting at -1 lets the first RC_OUT event sync at
	 * once.
	 */
	long lastTime = -1;
	Drone drone = null;
	Switch switch1 = null;
	Switch switch2 = null;
	Switch switch3 = null;
	Switch switch4 = null;
	HandShackView shackView = null;
	LinearLayout layout = null;
	LinearLayout parentLayout = null;
	ImageView leftImageView = null;
	static int TimeOUT = 2000;
	boolean isDevelop = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		drone = ((MyApplication)getActivity().getApplicationContext()).drone;
		View view = inflater.inflate(R.layout.fragment_left, container, false);  
		layout = (LinearLayout) view.findViewById(R.id.left_child_layout);
		parentLayout = (LinearLayout) view.findViewById(R.id.left_parent_layout);
		leftImageView = (ImageView) view.findViewById(R.id.left_image_button);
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
		switch1 = (Switch) view.findViewById(R.id.left_switch1);
		switch2 = (Switch) view.findViewById(R.id.left_switch2);
		switch3 = (Switch) view.findViewById(R.id.left_switch3);
		switch4 = (Switch) view.findViewById(R.id.left_switch4);
		switch1.setOnCheckedChangeListener(this);
		switch2.setOnCheckedChangeListener(this);
		switch3.setOnCheckedChangeListener(this);
		switch4.setOnCheckedChangeListener(this);
		shackView = (HandShackView) view.findViewById(R.id.hand_shack_view);
		shackView.initWithDrone(drone);
		return view;
	}
	/**
	 * SSwitch is used both in the parameter names and as the doCommand channel, so 5 reads RC5_MAX
	 * and RC5_MIN. Nothing is sent while the link is down. The timestamp is set together with the
	 * command, so RC_OUT syncing pauses for TimeOUT ms after each flip.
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
	 * Returns the parameter as an int, or -1 when it is absent or its value string is not an
	 * integer; a string such as "1100.0" fails parseInt and gives -1.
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
	 * True only when the parameter exists and its value parses to exactly 1.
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
	 * index1 indexes drone.RC.out and index2 is the switch index 0 to 3, turned into channel
	 * index2 + 5. For example, needSwitch(4, 0) reads the RC5 parameters and compares out[4]; with
	 * RC5_REV not 1 it is true when out[4] equals RC5_MIN. Any other output gives false.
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
	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone) {
		switch (event) {
		case RC_OUT:
			synchronized (this) {
				// Monitors are re-entrant, so when setChecked below fires onCheckedChanged on this
				// thread, checkChange can enter its own block. Such a change also resends the
				// command and restarts the TimeOUT window.
				if(System.currentTimeMillis() - lastTime > TimeOUT){
					isNeedChange(4, 0);
					isNeedChange(5, 1);
					isNeedChange(6, 2);
					isNeedChange(7, 3);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Makes the child visible before reading its width, then slides the parent in from minus that
	 * width over 80 ms and swaps the handle icon at the end.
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
	 * The child is hidden only when the slide-out ends, so it stays visible while moving.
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
			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {
				leftImageView.setImageResource(R.drawable.ic_show_handle_left_draw);	
				layout.setVisibility(View.GONE);
			}
		});
		return translateAnimation;
	}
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
	 * index2 0 to 3 selects switch1 to switch4, the same order as channels 5 to 8 in
	 * onCheckedChanged.
	 */
	public void isNeedChange(int index1, int index2){
		boolean showBoolean = needSwitch(index1, index2);
		if(index2 == 0){
			if(switch1.isChecked() != showBoolean){
				switch1.setChecked(showBoolean);
			}
		} else if(index2 == 1){
			if( switch2.isChecked() != showBoolean){
				switch2.setChecked(showBoolean);
			}
		} else if(index2 == 2){
			if(switch3.isChecked() != showBoolean){
				switch3.setChecked(showBoolean);
			}
		} else if(index2 == 3){
			if(switch4.isChecked() != showBoolean){
				switch4.setChecked(showBoolean);
			}
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId() == R.id.left_switch1){
			checkChange(5, isChecked);
		} else if(buttonView.getId() == R.id.left_switch2){
			checkChange(6, isChecked);
		} else if(buttonView.getId() == R.id.left_switch3){
			checkChange(7, isChecked);
		} else if(buttonView.getId() == R.id.left_switch4){
			checkChange(8, isChecked);
		}
	}
	/**
	 * Collapses the panel if open, then hides the handle; showThis brings back only the handle.
	 */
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
	
}
