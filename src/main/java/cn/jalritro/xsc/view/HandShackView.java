/*
 * Makes the view an on-screen joystick that drives RC channels 1 and 2 of a drone through RC
 * override messages. The channel limits and trims reach maps from the drone's parameter set:
 * setDroneShow copies them and sets visibility, while initWithDrone requests any missing ones on a
 * background thread and then sets visibility on the handler's thread. On touch, the down point
 * becomes the stick centre, move events map the capped drag offset onto each channel's range, and
 * lifting the finger sends the trims and then zeros.
 */
package cn.jalritro.xsc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.britevel.core.MAVLink.MavLinkRC;
import org.britevel.core.drone.Drone;
import org.britevel.core.parameters.Parameter;

public class HandShackView extends View implements View.OnTouchListener {
	/**
	 * Base and knob diameters in pixels; a drag reaches a channel's full deflection at half the
	 * base, 75 px from the centre.
	 */
	private static float bigImageSize = 150;
	private static float smallImageSize = 70;
	private float downX;
	private float downY;
	private float drawDownX;
	private float drawDownY;
	private boolean isDown;
	private boolean isMove;
	private boolean isShow;
	private float x;
	private float y;
	private Paint paintBigSycle;
	private Paint paintSmallSycle;
	private int moveCount;
	private Drone drone;
	/**
	 * RC1 最小，最大，中值
	 */
	private double maxValueD = -1;
	private double minValueD = -1;
	private double midValueD = -1;
	/**
	 * RC2 最小，最大，中值
	 */
	private double maxValueG = -1;
	private double minValueG = -1;
	private double midValueG = -1;
	private double reValueD;
	/**
	 * Index 0 carries RC1 and index 1 RC2; the other six entries stay 0 in every message.
	 */
	private int[] rcValues = new int[8];
	private float oldAngle;
	private Handler handler = new Handler();
	/**
	 * RC 参数
	 */
	Map<String, Parameter> maps = new HashMap<String, Parameter>();

	public void setDroneShow(Drone drone, boolean isShow) {
		this.drone = drone;
		this.isShow = isShow;
		maps.put("RC1_MIN", drone.parameters.getParamter("RC1_MIN"));
		maps.put("RC1_MAX", drone.parameters.getParamter("RC1_MAX"));
		maps.put("RC1_TRIM", drone.parameters.getParamter("RC1_TRIM"));
		maps.put("RC1_REV", drone.parameters.getParamter("RC1_REV"));
		maps.put("RC2_MIN", drone.parameters.getParamter("RC2_MIN"));
		maps.put("RC2_MAX", drone.parameters.getParamter("RC2_MAX"));
		maps.put("RC2_TRIM", drone.parameters.getParamter("RC2_TRIM"));
		// The view appears only when isShow is set and the minimum, maximum and trim of both RC1
		// and RC2 are present.
		if (maps.get("RC1_MIN") == null || maps.get("RC1_MAX") == null
				|| maps.get("RC1_TRIM") == null || maps.get("RC2_MIN") == null
				|| maps.get("RC2_MAX") == null || maps.get("RC2_TRIM") == null) {
			setVisibility(View.GONE);
		} else if (isShow) {
			setVisibility(View.VISIBLE);
			maxValueD = maps.get("RC1_MAX").value;
			minValueD = maps.get("RC1_MIN").value;
			midValueD = maps.get("RC1_TRIM").value;
			reValueD = maps.get("RC1_REV").value;
			maxValueG = maps.get("RC2_MAX").value;
			minValueG = maps.get("RC2_MIN").value;
			midValueG = maps.get("RC2_TRIM").value;
		} else {
			setVisibility(View.GONE);
		}
	}

	public void initWithDrone(Drone drone) {
		this.drone = drone;

		new Thread() {
			@Override
			public void run() {
				try {
					// readParamer only sends requests; each value is read from maps, which must
					// have been filled in the meantime, for example by hadInitParamer. A
					// still-missing entry throws, the catch below ends the thread and testSuccess
					// does not run.
					readParamer("RC1_MIN");
					minValueD = maps.get("RC1_MIN").value;
					readParamer("RC1_MAX");
					maxValueD = maps.get("RC1_MAX").value;
					readParamer("RC1_TRIM");
					midValueD = maps.get("RC1_TRIM").value;
					readParamer("RC1_REV");
					reValueD = maps.get("RC1_REV").value;
					readParamer("RC2_MIN");
					minValueG = maps.get("RC2_MIN").value;
					readParamer("RC2_MAX");
					maxValueG = maps.get("RC2_MAX").value;
					readParamer("RC2_TRIM");
					midValueG = maps.get("RC2_TRIM").value;
					handler.post(new Runnable() {

						@Override
						public void run() {
							testSuccess();
						};
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void readParamer(String name) throws InterruptedException {
		// Up to five requests 700 ms apart, at most 3.5 s per name, sent only while the entry is
		// missing and the link is connected.
		for (int i = 0; i < 5; i++) {
			if (maps.get(name) == null && drone.MavClient.isConnected()) {
				drone.parameters.ReadParameter(name);
				Thread.sleep(700);
			}
		}
	}

	private void testSuccess() {
		if (!isShow) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	public void hadInitParamer() {
		// Refreshes each entry from the drone's current parameter set; a parameter it doesn't have
		// is stored as null.
		maps.put("RC1_MIN", drone.parameters.getParamter("RC1_MIN"));
		maps.put("RC1_MAX", drone.parameters.getParamter("RC1_MAX"));
		maps.put("RC1_TRIM", drone.parameters.getParamter("RC1_TRIM"));
		maps.put("RC1_REV", drone.parameters.getParamter("RC1_REV"));
		maps.put("RC2_MIN", drone.parameters.getParamter("RC2_MIN"));
		maps.put("RC2_MAX", drone.parameters.getParamter("RC2_MAX"));
		maps.put("RC2_TRIM", drone.parameters.getParamter("RC2_TRIM"));
	}

	public HandShackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
		paintBigSycle = new Paint();
		paintBigSycle.setStyle(Style.FILL);
		paintBigSycle.setColor(Color.argb(0x77, 0xFF, 0x61, 0x00));
		paintBigSycle.setAntiAlias(true);
		paintSmallSycle = new Paint();
		paintSmallSycle.setStyle(Style.FILL);
		paintSmallSycle.setColor(Color.argb(0xaa, 0xFF, 0x61, 0x00));
		paintSmallSycle.setAntiAlias(true);

	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.argb(0, 0, 0, 0));
		if (isDown) {
			drawDownY = downY;
			drawDownX = downX;
			// Keeps the base plus half a knob inside the view: with sizes 150 and 70 the centre
			// stays at least 110 px from every edge, so a touch at y = 40 is drawn at y = 110.
			if (downY + bigImageSize / 2 + smallImageSize / 2 > getHeight()) {
				drawDownY = getHeight() - bigImageSize / 2 - smallImageSize / 2;
			}
			if (downY - bigImageSize / 2 - smallImageSize / 2 < 0) {
				drawDownY = bigImageSize / 2 + smallImageSize / 2;
			}
			if (downX + bigImageSize / 2 + smallImageSize / 2 > getWidth()) {
				drawDownX = getWidth() - bigImageSize / 2 - smallImageSize / 2;
			}
			if (downX - bigImageSize / 2 - smallImageSize / 2 < 0) {
				drawDownX = bigImageSize / 2 + smallImageSize / 2;
			}
			// 画大圆
			canvas.drawCircle(drawDownX, drawDownY, bigImageSize / 2,
					paintBigSycle);
			//画小圆
			canvas.drawCircle(drawDownX, drawDownY, smallImageSize / 2,
					paintSmallSycle);
		}
		// From the first throttled move on, the knob is drawn at the drag offset from the centre
		// clamped during the earlier isDown draws.
		if (isMove) {
			// 画大圆
			canvas.drawCircle(drawDownX, drawDownY, bigImageSize / 2,
					paintBigSycle);
			// 画小圆
			canvas.drawCircle(drawDownX + x, drawDownY + y, smallImageSize / 2,
					paintSmallSycle);
		}
	}

	private double getPointsLength(float moveX, float moveY) {
		double len = Math.sqrt((moveY - downY) * (moveY - downY)
				+ (moveX - downX) * (moveX - downX));
		if (len > bigImageSize / 2) {
			len = bigImageSize / 2;
		}
		return len;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
			isDown = true;
			isMove = false;
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float moveX = event.getX();
			float moveY = event.getY();
			// Dividing the capped length by sqrt(q² + 1) gives its horizontal share: a drag of
			// (30, 40) gives q = 4/3, length 50, x = 30, y = 40; a drag of (60, 80) is capped at
			// 75, giving x = 45, y = 60.
			float q = (moveY - downY) / (moveX - downX);
			x = (float) (getPointsLength(moveX, moveY) / Math.sqrt(q * q + 1));
			// A straight vertical drag has an infinite slope and x = 0; all of the length is y.
			y = Float.isInfinite(q) ? (float) getPointsLength(moveX, moveY) : Math.abs(x * q);
			// Screen y grows downward, so an upward drag moves RC2 from trim toward its maximum:
			// with trim 1500, maximum 1900 and y = -75, the value is 1900. A downward drag moves
			// toward the minimum.
			if (moveY - downY < 0) {
				y = -y;
				rcValues[1] = (int) (midValueG + y * (midValueG - maxValueG)
						/ (bigImageSize / 2));
			} else {
				rcValues[1] = (int) (midValueG - y * (midValueG - minValueG)
						/ (bigImageSize / 2));
			}
			// A leftward drag moves RC1 toward its minimum and a rightward one toward its maximum,
			// scaled the same way.
			if (moveX - downX < 0) {
				x = -x;
				rcValues[0] = (int) (midValueD + x * (midValueD - minValueD)
						/ (bigImageSize / 2));
			} else {
				rcValues[0] = (int) (midValueD - x * (midValueD - maxValueD)
						/ (bigImageSize / 2));
			}
			// Mirrors RC1 within its range whenever reValueD is not -1: with minimum 1100 and
			// maximum 1900, 1700 becomes 1300.
			if (reValueD != -1) {
				rcValues[0] = (int) (minValueD + maxValueD - rcValues[0]);
			}
			// only every fifth move event redraws and sends an override
			if (moveCount < 4) {
				moveCount++;
			} else {
				moveCount=0;
				// Moving from isDown to isMove makes onDraw stop re-clamping the centre and draw
				// the knob offset.
				isDown = false;
				isMove = true;
				invalidate();
				oldAngle = (float) Math.toDegrees((y) / x);
				Log.i("myLog9999","rcValues[0]="+rcValues[0]+"rcValues[1]="+rcValues[1]);
				MavLinkRC.sendRcOverrideMsg(drone, rcValues);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// On release, three messages go out at the trim values, then three with both channels
			// 0, each followed by a 20 ms sleep on the thread delivering the touch.
			downX = 0;
			downY = 0;
			drawDownX = 0;
			drawDownY = 0;
			moveCount=0;
			isDown = false;
			isMove = false;
			try {
				rcValues[0] = (int) midValueD;
				rcValues[1] = (int) midValueG;
				MavLinkRC.sendRcOverrideMsg(drone, rcValues);
				Thread.sleep(20);
				MavLinkRC.sendRcOverrideMsg(drone, rcValues);
				Thread.sleep(20);
				MavLinkRC.sendRcOverrideMsg(drone, rcValues);
				Thread.sleep(20);
				rcValues[0] = 0;
				rcValues[1] = 0;
				MavLinkRC.sendRcOverrideMsg(drone, rcValues);
				Thread.sleep(20);
				MavLinkRC.sendRcOverrideMsg(drone, rcValues);
				Thread.sleep(20);
				MavLinkRC.sendRcOverrideMsg(drone, rcValues);
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			invalidate();
		}
		// Consuming every event, ACTION_DOWN included, keeps the following move and up events
		// coming to this listener.
		return true;
	}
}
