/*
 * Wraps a supplied map view in a FrameLayout with a transparent overlay on top. The overlay
 * records each touch position, closes the popup on touch-down, and is the map's long-click
 * listener. While the drone is connected, a long click converts the point to GPS, colours a
 * distance label and opens a popup at the last touch. Popup buttons set home at that point, set
 * home at the boat, or open a go-to dialog. Clicks are handled on a new thread, and UI work is
 * posted back through handler.
 */
package cn.jalritro.xsc.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.fragment.SuperMapFragment;
import cn.jalritro.xsc.map.MapEntity;

import org.britevel.core.drone.Drone;
import org.britevel.core.helpers.coordinates.Coord2D;

public class MapRelativeLayout extends FrameLayout implements
		View.OnClickListener {

	// 长按地图弹出菜单
	PopupWindow popupWindow = null;
	MapEntity mapEntity = null;
	Drone drone = null;
	/**
	 * Created with no arguments, so it runs posted work on the looper of the thread that builds
	 * this view.
	 */
	Handler handler = new Handler();
	TextView textView = null;
	int x;
	int y;
	SuperMapFragment.OnGotoHere gotoHere;
	DialogBulider dialogBulider = null;
	/**
	 * Set by each connected long click and read by the go-to and set-home actions; it stays null
	 * until the first such click.
	 */
	MapEntity.CustomLatLng realLatLng;

	public MapRelativeLayout(Context context, View view, MapEntity mapEntity,
			Drone drone) {
		super(context, null);
		this.drone = drone;
		this.mapEntity = mapEntity;
		// Must run before the overlay can receive long clicks, because it assigns textView, which
		// longClick writes.
		popupWindow = bulidPopup();
		// The overlay constructor registers itself on mapEntity, so mapEntity must already be
		// assigned.
		MyRelativeLayout overlay = new MyRelativeLayout(getContext(), null);

		addView(view);
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		overlay.setLayoutParams(layout);
		// Added after the map view so it lies on top and sees touches first.
		addView(overlay);
		dialogBulider = new DialogBulider(context);
	}

	public void setOnGotoHere(SuperMapFragment.OnGotoHere gotoHere) {
		this.gotoHere = gotoHere;
	}

	public class MyRelativeLayout extends View implements OnTouchListener,
			MapEntity.OnLongMapClickListener {

		public MyRelativeLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			mapEntity.longClickListener = this;
			setOnTouchListener(this);

		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				closePopup();
			}
			MapRelativeLayout.this.x = (int) event.getX();
			MapRelativeLayout.this.y = (int) event.getY();
			// Not consuming the event lets it pass on to the map view underneath, so the map still
			// pans and long-presses.
			return false;
		}

		@Override
		public void longClick(MapEntity.CustomLatLng myLatLng) {
			if (drone.MavClient.isConnected()) {
				realLatLng = mapEntity.convertToGps(myLatLng);
				double distance = drone.home.getDroneDistanceToHome(
						new Coord2D(realLatLng.lat, realLatLng.lng))
						.valueInMeters();
				// Colour bands by distance: 250 m is green, 350 m yellow, 450 m orange and 520 m
				// red. A distance of zero or less leaves the label as it was.
				if (distance > 0) {
					if (distance < 300) {
						textView.setTextColor(Color.GREEN);
					} else if (distance >= 300 && distance <= 400) {
						textView.setTextColor(Color.YELLOW);
					} else if (distance > 400 && distance < 500) {
						textView.setTextColor(Color.argb(255, 255, 90, 0));
					} else {
						textView.setTextColor(Color.RED);
					}
					textView.setText("(" + (int) distance + "m)");
				}

				openPopup();
			}
		}

	}

	private PopupWindow bulidPopup() {
		View popupView = LayoutInflater.from(getContext()).inflate(
				R.layout.popup_map_window, null);
		popupView.findViewById(R.id.set_home_this).setOnClickListener(this);
		popupView.findViewById(R.id.set_home_boat).setOnClickListener(this);
		textView = (TextView) popupView.findViewById(R.id.set_goto_here);
		popupView.findViewById(R.id.layout_goto_here).setOnClickListener(this);
		PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Unfocusable plus outside-touchable lets ACTION_OUTSIDE reach the interceptor below while
		// the map keeps input.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					closePopup();
					// Returning false in both cases leaves the popup's normal touch handling in
					// place.
					return false;
				}
				return false;
			}
		});

		return popupWindow;
	}

	private void openPopup() {
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
		}
	}

	private void closePopup() {
		if (popupWindow == null || popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		closePopup();
		// Drone calls run off the UI thread; anything touching views is posted back through
		// handler.
		new MyThread(v.getId()).start();
	}

	public class MyThread extends Thread {
		int id;

		public MyThread(int id) {
			this.id = id;
		}

		@Override
		public void run() {

			if (id == R.id.layout_goto_here) {
				// Only this object's run method is executed, on handler's thread; it is never
				// started as a thread of its own.
				handler.post(new Thread() {
					@Override
					public void run() {
						dialogBulider.bulidGoto(drone, realLatLng, gotoHere);
					}
				});

			} else if (id == R.id.set_home_boat) {

				// Without a GPS fix the user gets a toast instead of a home command.
				if ("NoFix".equals(drone.GPS.getFixType())) {
					handler.post(new Thread() {
						@Override
						public void run() {
							Toast.makeText(getContext(), R.string.home_error,
									Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					drone.home.sendHome();
				}
			} else if (id == R.id.set_home_this) {
				// Uses the point from the last long click, already converted to GPS.
				drone.home.sendHome(realLatLng.lat, realLatLng.lng);
			}
		}

	}

}
