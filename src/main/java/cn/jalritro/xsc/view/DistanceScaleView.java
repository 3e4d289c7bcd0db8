/*
 * Draws a white scale bar along the bottom edge, a horizontal line across the full width with an 8
 * px upward tick at each end, and the label "5m" at the lower left.
 */
package cn.jalritro.xsc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.jalritro.xsc.util.ConvertUtil;

public class DistanceScaleView extends View {
	Paint pathPaint = null;
	Paint fontPaint=null;

	public DistanceScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pathPaint = new Paint();
		pathPaint.setColor(Color.WHITE);
		pathPaint.setStrokeWidth(4f);
		pathPaint.setStyle(Style.STROKE);
		pathPaint.setAntiAlias(true);
		
		fontPaint=new Paint();
		fontPaint.setColor(Color.WHITE);
		fontPaint.setStrokeWidth(1f);
		fontPaint.setTextSize(ConvertUtil.dip2px(context, 15f));
		fontPaint.setStyle(Style.STROKE);
		fontPaint.setAntiAlias(true);
	}

	public Path distanceScale = new Path();

	@Override
	public void onDraw(Canvas canvas) {
		// The path is rebuilt from the measured size on every draw; rewind empties it while
		// keeping its storage.
		distanceScale.rewind();
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		distanceScale.moveTo(w, h - 8);
		distanceScale.lineTo(w, h);
		distanceScale.moveTo(0, h);
		distanceScale.lineTo(0, h - 8);
		distanceScale.moveTo(0, h);
		distanceScale.lineTo(w, h);
		// Closing returns to the last moveTo point (0, h), which lies on the line just drawn, so
		// the shape is unchanged.
		distanceScale.close();
		canvas.drawPath(distanceScale, pathPaint);
		//five m
		canvas.drawText("5m", 2, h-ConvertUtil.dip2px(getContext(), 5),
				fontPaint);
	}
}
