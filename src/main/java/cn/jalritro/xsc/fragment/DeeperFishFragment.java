/*
 * Hosts a DeeperView drawing surface and a CoordinateView label inside a panel that slides in from
 * the right. Each TEM_DEPTH event asks the view to redraw from the drone. A CONNECTED event wakes
 * a thread waiting on the view's monitor. The view reports a coordinate back through
 * updateCoordinate, which sets the label. During either slide, isStop pauses the view, and the
 * static DeeperView.dispatchTouch is set to the panel's final shown or hidden state.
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
import android.widget.RelativeLayout;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.deeper.CoordinateView;
import cn.jalritro.xsc.deeper.DeeperView;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;

public class DeeperFishFragment extends Fragment implements
		DroneInterfaces.OnDroneListener, DeeperView.OnUpdateCoordinateFish {
	
	Drone drone;
	public ImageView rightButton;
	DeeperView imageFishView;
	CoordinateView coordView;
	RelativeLayout relativeLayout;
	public DeeperFishFragment(){}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_deeper_fish, null);
		rightButton = (ImageView) view.findViewById(R.id.right_image_button);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rightImage();
			}
		});
		imageFishView = (DeeperView) view.findViewById(R.id.draw_deeper);
		coordView = (CoordinateView) view.findViewById(R.id.coord_text);
		relativeLayout = (RelativeLayout) view.findViewById(R.id.draw_fish_layout);
		afterView();
		return view;
	}
	
	public void afterView() {
		MyApplication myApp = (MyApplication) getActivity().getApplicationContext();
		// The panel starts transparent rather than gone, which matches isDevelop starting true.
		relativeLayout.setAlpha(0f);
		drone = myApp.drone;
		// Gives the view the drone and this fragment as the receiver of coordinate updates.
		imageFishView.init(drone, this);
	}
	
	/**
	 * True while the panel is hidden, so the next click slides it in.
	 */
	boolean isDevelop = true;
	public void rightImage() {
		// Toggles under the same monitor that the CONNECTED handler uses for notify.
		synchronized (imageFishView) {
			if (isDevelop) {
				relativeLayout.startAnimation(develop());
				isDevelop = false;
			} else {
				relativeLayout.startAnimation(disDevelop());
				isDevelop = true;
			}
		}
	}

	@Override
	public void onStart() {
		// Clears the drawing before the listener is added, then queries the connection state and
		// lets the view draw again.
		clean();
		drone.events.addDroneListener(this);
		drone.MavClient.queryConnectionState();
		imageFishView.isStop = false;
		super.onStart();
	}

	@Override
	public void onStop() {
		drone.events.removeDroneListener(this);
		super.onStop();
	}
	
	boolean isFrist = true;
	
	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event,	Drone drone) {
		switch (event) {
		case TEM_DEPTH:
			// Redraws from the drone field set in afterView.
			imageFishView.newDraw(this.drone);
			if (isFrist) {
				isFrist = false;
			}
			break;
		case CONNECTED:
			// wake up the drawing view waiting for a connection
			synchronized (imageFishView) {
				imageFishView.notify();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Releases the view's resources before the fragment is destroyed.
		imageFishView.cleanUpMemory();
		super.onDestroy();
	}

	public Animation develop() {
		// Drawing is paused for the 400 ms slide; the end callback resumes it and enables touch
		// dispatch.
		imageFishView.isStop = true;
		relativeLayout.setAlpha(1f);
		// X runs from one panel width to the right (1) back to its place (0), so the panel slides
		// in from the right edge.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(400);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rightButton.setImageResource(R.drawable.ic_show_handle_narrow);
				imageFishView.isStop = false;
				// dispatchTouch is static, so it is shared by every DeeperView and fragment
				// instance.
				DeeperView.dispatchTouch = true;
			}
		});
		return translateAnimation;
	}

	public Animation disDevelop() {
		imageFishView.isStop = true;
		// Slides out one width to the right; at the end the panel is only made transparent and
		// stays in the layout.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(400);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@SuppressLint("NewApi")
			@Override
			public void onAnimationEnd(Animation animation) {
				rightButton.setImageResource(R.drawable.ic_show_handle_draw);
				relativeLayout.setAlpha(0f);
				imageFishView.isStop = false;
				DeeperView.dispatchTouch = false;
			}
		});
		return translateAnimation;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void updateCoordinate(float coordinate) {
		// Called from DeeperView with the coordinate it reports.
		coordView.setCoodrdinate(coordinate);
	}

	public void clean() {
		// Sets cleanFlag before calling clean.
		imageFishView.cleanFlag = true;
		imageFishView.clean();
	}
}
