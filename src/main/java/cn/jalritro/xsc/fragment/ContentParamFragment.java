/*
 * Shows a collapsible panel with a seek bar that sets the drone's cruise throttle parameter. On
 * the first heartbeat it requests the parameter, and the PARAMETER reply moves the bar. Releasing
 * the bar sends the new value back to the drone. A header button slides the panel open or shut,
 * and isDevelop tracks which state it is in. Drone events are received only between onStart and
 * onStop.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.parameters.Parameter;

public class ContentParamFragment extends Fragment implements DroneInterfaces.OnDroneListener {

	LinearLayout layout = null;
	LinearLayout parentLayout = null;
	ImageView upImageView = null;
	boolean isDevelop = false;
	Drone drone = null;
	/**
	 * Parameter name used both to request and send the throttle, and to match incoming replies.
	 */
	public static String THR = "CRUISE_THROTTLE";
	TextView speedText = null;
	SeekBar speedSeekBar = null;
	Thread thread = null;
	
	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone) {
		switch (event) {
		case HEARTBEAT_FIRST:
			// Asks for the throttle once the first heartbeat arrives, so the bar shows the drone's
			// stored value.
			drone.parameters.ReadParameter(THR);
			break;
		case PARAMETER:
			if (drone.parameters.notifyParamer.name.equals(THR)) {
				// The parameter holds a percentage and the bar counts steps of ten: "70" gives 7
				// and the label "70%". Integer division drops the units, so 75 gives 7. parseInt
				// needs plain integer text.
				int val=  Integer.parseInt(drone.parameters.notifyParamer.getValue())/10;
				setSeekBarValue(val);
			}
			// Shows a toast when the reply's name equals the name last recorded as sent in
			// parameters.sendName.
			if (drone.parameters.notifyParamer.name.equals(drone.parameters.sendName)) {
				Toast.makeText(getActivity(), R.string.set_home_success, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	private void setSeekBarValue(int value) {
		// setProgress can also fire onProgressChanged, which writes the same label text.
		speedSeekBar.setProgress(value);
		speedText.setText(value * 10 + "%");
	}
	
	@Override
	public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        MyApplication myApp = (MyApplication) getActivity().getApplicationContext(); 
		drone = myApp.drone;
        View view = inflater.inflate(R.layout.fragment_content_param, null);
        layout = (LinearLayout) view.findViewById(R.id.child_layout);
        parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
        upImageView = (ImageView) view.findViewById(R.id.up_image_button);
        // The panel starts hidden, matching isDevelop being false.
        layout.setVisibility(View.GONE);
        view.findViewById(R.id.up_image_button).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each click toggles the panel: if it is open it slides away, otherwise it slides
				// in.
				if (isDevelop) {
					parentLayout.startAnimation(disDevelop());
					isDevelop = false;
				}else {
					parentLayout.startAnimation(develop());
					isDevelop = true;
				}
			}
		});
        
        speedText = (TextView) view.findViewById(R.id.speed_text);
        speedSeekBar = (SeekBar) view.findViewById(R.id.speed_seekbar);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			// The value is sent only when the finger lifts; dragging updates just the label.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// the bar works in steps of 10 percent
				drone.parameters.sendParameter(new Parameter(THR,(double) (seekBar.getProgress()*10)));
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The label shows progress times ten, so progress 4 reads "40%".
				speedText.setText(progress*10 + "%");
			}
		});
        
        return view;
    }
	
	public Animation develop() {
		// Shows the panel, then slides it in over 80 ms from one panel height above its place; the
		// handle icon changes when the slide ends.
		layout.setVisibility(View.VISIBLE);
		int height = layout.getHeight();
		TranslateAnimation translateAnimation = new TranslateAnimation(0,0,-height,0);
		translateAnimation.setDuration(80);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				upImageView.setImageResource(R.drawable.ic_show_handle_up);
			}
		});
		return translateAnimation;
	}
	
	public Animation disDevelop() {
		// Slides the panel up by its own height over 80 ms. It is set to GONE only when the
		// animation ends, so it stays visible during the slide.
		int height = layout.getHeight();
		TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0,-height);
		translateAnimation.setDuration(80);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation arg0) {
				upImageView.setImageResource(R.drawable.ic_show_handle_down);
				layout.setVisibility(View.GONE);
			}
		});
		return translateAnimation;
	}
	
	@Override
	public void onStart() {
		// Drone events, including the first heartbeat that triggers the parameter read, arrive
		// only while started.
		drone.events.addDroneListener(this);
		super.onStart();
	}
	
	@Override
	public void onStop() {
		drone.events.removeDroneListener(this);
		super.onStop();
	}
	
}
