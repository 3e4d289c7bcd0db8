/*
 * Draws a vertical scale over a TextView: six labelled horizontal lines whose labels run from 0 to
 * the current coordinate value in metres. setCoodrdinate stores a new maximum, requests a redraw
 * and then blocks its caller until onDraw sets isCom. It therefore must not be called on the UI
 * thread, because onDraw cannot run while that thread waits.
 */
package cn.jalritro.xsc.deeper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.jalritro.xsc.util.ConvertUtil;

public class CoordinateView extends TextView{
	public float fontSize=16;
	public float strokeWidth=0.6f;
	
	Paint fontPaint = null;
	public volatile boolean isCom;

	public Path pathCoordinate = new Path();
	
	float coordinate=5;
	
	public CoordinateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both sizes are given in dp and converted to pixels once here.
		fontSize = ConvertUtil.dip2px(context, fontSize);
		strokeWidth = ConvertUtil.dip2px(context, strokeWidth);
		
		fontPaint=new Paint();
		fontPaint.setColor(Color.WHITE);
		fontPaint.setStrokeWidth(strokeWidth);
		fontPaint.setAntiAlias(true);
		fontPaint.setTextSize(fontSize);
		fontPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		isCom=false;
		pathCoordinate.rewind();
		int w=getMeasuredWidth();
		int h=getMeasuredHeight();
		pathCoordinate.moveTo(w, 0);
		pathCoordinate.lineTo(w, h);
		// j from 0 to 5 splits the height into five gaps. With coordinate 5 the labels read 0.00m,
		// 1.00m, up to 5.00m.
		for(int j=0;j<6;j++){
			pathCoordinate.moveTo(w, getMeasuredHeight()/5.0f*j);
			pathCoordinate.lineTo(0, getMeasuredHeight()/5.0f*j);
			
			String txt=String.format("%3.2f", j*coordinate/5.0f)+"m";
			// For the top line (j=0) the baseline would be 0, which puts the text above the view,
			// so it is drawn at fontSize+3 instead. Every other label sits 5 px above its line.
			float y=getMeasuredHeight()/5*j==0?fontSize+3:getMeasuredHeight()/5*j-5;
			
			canvas.drawText(txt, 5, y, fontPaint);
		}
		pathCoordinate.close();
		canvas.drawPath(pathCoordinate, fontPaint);
		// Tells sureComplete that a full draw has finished.
		isCom=true;
	}

	public void setCoodrdinate(float coordinate) {
		this.coordinate=coordinate;
		isCom=false;
		postInvalidate();
		sureComplete();
	}
	
	 // 等待onDraw绘制完成
	 public void sureComplete() {
	        // Polls every 10 ms with no timeout. If a sleep throws, the check is skipped and the
	        // loop waits again, so it returns only after onDraw has completed.
	        while (true) {
	            try {
	                Thread.sleep(10);
	            } catch (Exception e) {
	                continue;
	            }
	            if (isCom)
	                break;
	        }
	    }
}
