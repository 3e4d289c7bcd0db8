/*
 * Action-bar widget that shows live drone telemetry as icon-labelled text views. The views cover
 * signal, GPS, distance to home, battery, speed and heading. onCreateActionView places as many
 * views as fit across the bar. The rest go into a popup opened by an info button, with textViews
 * indexed in the same order as resIds. After addDrone registers the provider, onDroneEvent routes
 * each event to its view, and the signal and battery labels switch to red below their thresholds
 * and back to white above them. removeDrone unregisters the provider and closes the popup.
 */
package cn.jalritro.xsc.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.util.ConvertUtil;
import cn.jalritro.xsc.util.DirectionUtil;

import com.actionbarsherlock.view.ActionProvider;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;

public class StatueActionProvider extends ActionProvider implements
		View.OnClickListener, DroneInterfaces.OnDroneListener {

	/**
	 * Space left for telemetry items: screen width minus 150 dp, run through ConvertUtil.px2dip in
	 * the constructor and consumed by the fitting loop.
	 */
	public int width = 0;

	/**
	 * Remembers whether the battery label is currently red, so the colour changes only when the
	 * voltage crosses alertV.
	 */
	public boolean batteryLow = false;

	/**
	 * Signal-strength threshold in percent for the red signal label.
	 */
	public float signV = 10f;

	public boolean signLow = false;

	/**
	 * Battery voltage threshold, taken from the "pref_alert_v" preference (default 5.5) or set
	 * through setAlartV.
	 */
	public float alertV;

	Drone drone = null;

	/**
	 * The order fixes the indexes used in onDroneEvent: 0 signal, 1 satellites and fix, 2 distance
	 * to home, 3 battery, 4 speed, 5 heading.
	 */
	public int[] resIds = new int[] { R.drawable.ic_show_sign,
			R.drawable.ic_show_num, R.drawable.ic_show_distance,
			R.drawable.ic_show_battery, R.drawable.ic_show_speed,
			R.drawable.ic_show_direction };

	/**
	 * Entries stay null until onCreateActionView builds them, which is why every update checks for
	 * null first.
	 */
	TextView[] textViews = new TextView[resIds.length];

	PopupWindow popupWindow = null;

	public Context context = null;

	DirectionUtil du = null;

	public void setAlartV(float v) {
		alertV = v;
	}

	/**
	 * Registers on the given drone's events rather than on the field drone, so the caller chooses
	 * which drone feeds the widget.
	 */
	public void addDrone(Drone drone) {
		drone.events.addDroneListener(this);
	}

	public void removeDrone(Drone drone) {
		drone.events.removeDroneListener(this);
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	public StatueActionProvider(Context context) {
		super(context);
		this.context = context;
		drone = ((MyApplication) context.getApplicationContext()).drone;

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Float.parseFloat throws if the stored preference text is not a number.
		alertV = Float.parseFloat(sharedPref.getString("pref_alert_v", "5.5"));

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		width = ConvertUtil.px2dip(context, (wm.getDefaultDisplay().getWidth() - ConvertUtil
				.dip2px(context, 150)));
	}

	@Override
	public View onCreateActionView() {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(params);

		layout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		du = new DirectionUtil(context.getResources().getStringArray(
				R.array.direction));

		// Items that don't fit in the action bar go into a popup behind an info button
		for (int i = 0; i < resIds.length; i++) {
			// Each item is budgeted 90 units, and overflow starts once 160 or less remain.
			// Example: with width 400 the remaining space is 400, 310 and 220 for items 0 to 2,
			// then 130 at i=3, so items 3 to 5 go into the popup. If width is 160 or less, every
			// item goes into the popup.
			if ((width - i * 90) <= 160) {
				addInfoWindowView(layout);
				popupWindow = bulidPopup(i);
				break;
			} else {
				textViews[i] = bulidTextView(resIds[i], Type.H, layout);
			}
		}

		// Fills the GPS label from the drone's current state right away, because events only
		// refresh it later.
		if (drone != null) {
			updateGps(drone);
		}

		return layout;
	}

	public enum Type {
		V, H, N
	}

	/**
	 * H items wrap their content and are followed by a 2 px vertical divider for the bar. V items
	 * are 150 dp wide with vertical margins and a 2 px horizontal white divider for the popup
	 * list.
	 */
	public TextView bulidTextView(int resId, Type type, ViewGroup layout) {
		LinearLayout.LayoutParams layoutParams = null;

		if (Type.H.equals(type)) {
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else if (Type.V.equals(type)) {
			layoutParams = new LinearLayout.LayoutParams(
					ConvertUtil.dip2px(context, 150),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = ConvertUtil.dip2px(context, 10);
			layoutParams.topMargin = ConvertUtil.dip2px(context, 10);
		}

		layoutParams.leftMargin = ConvertUtil.dip2px(context, 10);
		layoutParams.rightMargin = ConvertUtil.dip2px(context, 10);

		TextView textView = new TextView(context);
		textView.setLayoutParams(layoutParams);

		textView.setCompoundDrawablesWithIntrinsicBounds(
				context.getResources().getDrawable(resId), null, null, null);
		// Placeholder shown until the first matching drone event arrives.
		textView.setText("----");
		textView.setTextSize(18);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setCompoundDrawablePadding(ConvertUtil.dip2px(context, 10));
		layout.addView(textView);

		if (Type.H.equals(type)) {
			LinearLayout.LayoutParams liparams = new LinearLayout.LayoutParams(
					2, LinearLayout.LayoutParams.MATCH_PARENT);

			TextView textViewT = new TextView(context);
			textViewT.setBackgroundColor(0XFF778899);
			textViewT.setLayoutParams(liparams);
			layout.addView(textViewT);
		} else if (Type.V.equals(type)) {
			LinearLayout.LayoutParams liparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2);

			TextView textViewT = new TextView(context);
			textViewT.setBackgroundResource(android.R.color.white);
			textViewT.setLayoutParams(liparams);
			layout.addView(textViewT);
		}

		return textView;
	}

	public void addInfoWindowView(ViewGroup layout) {
		ImageButton imageButton = new ImageButton(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imageButton.setImageResource(R.drawable.ic_show_info);
		// A fully transparent background, so only the info icon is drawn.
		imageButton.setBackgroundColor(0x00FFFFFF);
		imageButton.setLayoutParams(params);
		imageButton.setOnClickListener(this);
		layout.addView(imageButton);
	}

	public PopupWindow bulidPopup(int currectI) {

		View popupView = LayoutInflater.from(context).inflate(
				R.layout.popup_action_window, null);
		LinearLayout layout = (LinearLayout) popupView
				.findViewById(R.id.popup_window_layout);

		for (int i = currectI; i < resIds.length; i++) {
			textViews[i] = bulidTextView(resIds[i], Type.V, layout);
		}
		PopupWindow popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The popup is built focusable and then switched to non-focusable, so showing it does not
		// take input focus from the activity.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		return popupWindow;
	}

	@Override
	public void onClick(View v) {
		// The info button is added only in the same branch that builds the popup, so popupWindow
		// is set whenever this click arrives. Clicking toggles the popup between shown and
		// dismissed.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(v);
		} else {
			popupWindow.dismiss();
		}

	}

	@Override
	public void onDroneEvent(DroneInterfaces.DroneEventsType event, Drone drone) {

		switch (event) {
		case DISCONNECTED:
			if (popupWindow != null) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			break;
		case GPS:
			// Uses the drone passed with the event, not the field drone.
			if (textViews[2] != null) {
				String text = "--";
				if (drone != null) {
					text = String
							.format("%s", drone.home.getDroneDistanceToHome()
									.toString());
				}
				textViews[2].setText(text);
			}
			break;
		case GPS_FIX:
		case GPS_COUNT:
			updateGps(drone);
			break;
		case RADIO:
			int value = drone.radio.getSignalStrength();
			String signStr = String.format("%d%%", value);
			if (textViews[0] != null) {
				textViews[0].setText(signStr);
				// The comparisons are strict and gated by signLow, so the colour changes only on a
				// crossing. Example: 8 turns the label red, 10 leaves it red, and 11 turns it
				// white again.
				if (value < signV && !signLow) {
					textViews[0].setTextColor(Color.RED);
					signLow = true;
				}
				if (value > signV && signLow) {
					textViews[0].setTextColor(Color.WHITE);
					signLow = false;
				}
			}
			break;
		case BATTERY:
			String s = "----";
			if (drone != null) {
				// One decimal place with a trailing v; for example 11.14 is shown as "11.1v".
				s = String.format("%2.1fv", drone.battery.getBattVolt());
			}
			if (textViews[3] != null) {
				textViews[3].setText(s);
				// Same hysteresis as the signal label, using alertV. With the default 5.5, a
				// reading of 5.4 turns the label red and 5.6 restores white.
				if (drone.battery.getBattVolt() < alertV && !batteryLow) {
					textViews[3].setTextColor(Color.RED);
					batteryLow = true;
				}
				if (drone.battery.getBattVolt() > alertV && batteryLow) {
					textViews[3].setTextColor(Color.WHITE);
					batteryLow = false;
				}
			}
			break;
		case SPEED:
			updateSpeed(drone);
			break;
		case ATTIUTDE:
			updateYaw(drone);
			break;
		default:
			break;
		}
	}

	public void updateGps(Drone drone) {
		if (textViews[1] != null) {
			String s = "--";
			if (drone != null) {
				// Shows the satellite count, then the fix type, separated by a comma.
				s = String.format("%d,%s", drone.GPS.getSatCount(),
						drone.GPS.getFixType());
			}
			textViews[1].setText(s);
		}
	}

	public void updateSpeed(Drone drone) {
		if (textViews[4] != null) {
			// Ground speed with one decimal place, padded to at least three characters.
			textViews[4].setText(String.format("%3.1f",
					drone.speed.getGroundSpeed()));
		}
	}

	public void updateYaw(Drone drone) {
		if (textViews[5] != null) {
			// du is created in onCreateActionView, which also builds textViews[5], so it is set
			// whenever this branch runs.
			String yaw = du.getDirection(drone.orientation.getYaw());
			textViews[5].setText(yaw);
		}
	}
}
