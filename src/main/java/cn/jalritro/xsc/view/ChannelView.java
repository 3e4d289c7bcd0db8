/*
 * Shows one channel value between 800 and 2200 as a green bar on black, along the longer side of
 * the view, and keeps the lowest and highest values seen since the last init call. onMeasure picks
 * the orientation and the pixels-per-unit scale, updateChannel records a value and asks for a
 * redraw, and onDraw hands off to drawH or drawV, which share that scale and the recorded
 * extremes.
 */
package cn.jalritro.xsc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.jalritro.xsc.util.ConvertUtil;

public class ChannelView extends LinearLayout {
	int min = 800;
	int max = 2200;
	/**
	 * minV starts at max and maxV at min, so the first update replaces both; while both still hold
	 * these swapped bounds, no value has been seen.
	 */
	int minV = max;
	int maxV = min;
	/**
	 * -1 means no value yet, and onDraw then paints only the black background.
	 */
	int updateValue = -1;
	int height;
	int width;
	float scale;
	float range = 1400f;
	Path path = new Path();
	Paint paintBg = new Paint();
	Paint paintLine;
	float fontSize;
	HV hv = HV.h;

	public ChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A layout draws itself only when told to, with or without a background.
		setWillNotDraw(false);
		paintBg.setARGB(0xff, 0x84, 0xc1, 0x1a);
		paintLine = new Paint();
		paintLine.setColor(Color.RED);
		paintLine.setStrokeWidth(2f);
		fontSize = ConvertUtil.dip2px(context, 10f);
		paintLine.setTextSize(fontSize);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		width = View.MeasureSpec.getSize(widthMeasureSpec);
		height = View.MeasureSpec.getSize(heightMeasureSpec);
		if (width < height) {
			hv = HV.v;
			// Pixels per channel unit along the long side: a view 700 px high gives 700 / 1400 =
			// 0.5, so the value 1500 fills 350 px from the bottom.
			scale = height / range;
		} else {
			hv = HV.h;
			scale = width / range;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onDraw(Canvas canvas) {
		path.reset();
		canvas.drawColor(Color.BLACK);
		if (updateValue != -1) {
			if (hv.equals(HV.h)) {
				drawH(canvas);
			} else {
				drawV(canvas);
			}
		}
	}

	private void drawH(Canvas canvas) {
		// After reset the path starts at the origin, so these lines outline a full-height
		// rectangle from the left edge to the value's x position.
		path.lineTo(0, height);
		path.lineTo(scale * (updateValue - min), height);
		path.lineTo(scale * (updateValue - min), 0);
		path.close();
		canvas.drawPath(path, paintBg);
		// Marker lines need a real range: none before any update, and none while every value seen
		// was the same.
		if (minV == max && maxV == min || minV == maxV) {
		} else {
			canvas.drawLine(scale * (minV - min), 0, scale * (minV - min),
					height, paintLine);
			canvas.drawLine(scale * (maxV - min), 0, scale * (maxV - min),
					height, paintLine);
		}
	}

	private void drawV(Canvas canvas) {
		path.moveTo(0, height);
		path.lineTo(width, height);
		path.lineTo(width, height - (updateValue - min) * scale);
		path.lineTo(0, height - (updateValue - min) * scale);
		path.close();
		Log.i("myLog","进入了path"+scale);
		canvas.drawPath(path, paintBg);
		
		canvas.drawText(String.valueOf(updateValue),3, height-(updateValue-min)*scale-2,paintLine);
		if (minV == max && maxV == min || minV == maxV) {
		} else {
			// A marker and its label are left out within 3 units of the current value, so they
			// don't cover the bar's own label.
			if(Math.abs(updateValue-minV)>3){
				canvas.drawLine(0, height-(minV - min)*scale, width,height-(minV - min)*scale,
						paintLine);
				canvas.drawText(String.valueOf(minV),3,height-(minV - min)*scale+fontSize+2,paintLine);
			}
			if(Math.abs(updateValue-maxV)>3){
				canvas.drawLine(0, height-(maxV - min)*scale, width,height-(maxV - min)*scale,
						paintLine);
				canvas.drawText(String.valueOf(maxV),3,height-(maxV - min)*scale-2,paintLine);
			}
		}
	}

	public void updateChannel(int value) {
		minV = Math.min(minV, value);
		maxV = Math.max(maxV, value);
		updateValue = value;
		// Values of zero or below still widen minV and maxV but don't trigger a redraw.
		if(updateValue>0){
			invalidate();
		}
	}
	
	public int getMin(){
		// Falls back to the full 800 to 2200 bounds while no extreme has been recorded.
		return (minV==max)?min:minV;
	}
	
	public void init(){
		minV = max;
		maxV = min;
	}
	
	public int getMax(){
		return (maxV==min)?max:maxV;
	}

	public enum HV {
		h, v;
	}
}
