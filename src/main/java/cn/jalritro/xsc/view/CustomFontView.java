/*
 * Draws a number as a large integer part, a dot and a smaller two-digit fraction, in white and
 * vertically centred, or a dash placeholder until a value with both parts is set. setValue formats
 * and splits the number and asks for a redraw. init converts the dp sizes, builds the paints and
 * measures one large digit. onDraw lays the three pieces out left to right from that digit's
 * width.
 */
package cn.jalritro.xsc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import cn.jalritro.xsc.util.ConvertUtil;

public class CustomFontView extends TextView {

	/**
	 * Sizes in dp; each view converts its own copy to pixels once, on construction.
	 */
	private int SIZE1 = 20;
	private int SIZE2 = 35;
	private int SIZE3 = 2;
	private int SIZE4 = 5;

	/**
	 * Bounds of the digit "2" in the large text size; onDraw treats each character of the integer
	 * part as this wide.
	 */
	private int height20;
	private int width20;
	private Paint paintWhite10;
	private Paint paintWhite20;
	private Paint paintWhite3;
	private Paint paintRed10;
	private Paint paintRed20;
	private Paint paintRed3;

	private String[] values = null;

	public CustomFontView(Context context) {
		super(context);
		init();
	}

	public CustomFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomFontView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {	
		SIZE1=ConvertUtil.dip2px(getContext(), SIZE1);
		SIZE2=ConvertUtil.dip2px(getContext(), SIZE2);
		SIZE3=ConvertUtil.dip2px(getContext(), SIZE3);
		SIZE4=ConvertUtil.dip2px(getContext(), SIZE4);
		
		paintWhite10 = new Paint();
		paintWhite10.setColor(Color.WHITE);
		paintWhite10.setStrokeWidth(SIZE3);
		paintWhite10.setTextSize(SIZE1);
		paintWhite10.setAntiAlias(true);

		paintWhite20 = new Paint();
		paintWhite20.setColor(Color.WHITE);
		paintWhite20.setStrokeWidth(SIZE3);
		paintWhite20.setTextSize(SIZE2);
		paintWhite20.setAntiAlias(true);

		paintWhite3 = new Paint();
		paintWhite3.setColor(Color.WHITE);
		paintWhite3.setStrokeWidth(SIZE4);
		paintWhite3.setTextSize(SIZE2);
		paintWhite3.setAntiAlias(true);

		paintRed10 = new Paint();
		paintRed10.setColor(Color.RED);
		paintRed10.setStrokeWidth(SIZE3);
		paintRed10.setTextSize(SIZE1);
		paintRed10.setAntiAlias(true);

		paintRed20 = new Paint();
		paintRed20.setColor(Color.RED);
		paintRed20.setStrokeWidth(SIZE3);
		paintRed20.setTextSize(SIZE2);
		paintRed20.setAntiAlias(true);

		paintRed3 = new Paint();
		paintRed3.setColor(Color.RED);
		paintRed3.setStrokeWidth(SIZE4);
		paintRed3.setTextSize(SIZE2);
		paintRed3.setAntiAlias(true);

		Rect rect1 = new Rect();
		paintWhite20.getTextBounds("2", 0, 1, rect1);
		height20 = rect1.height();
		width20 = rect1.width();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.argb(0, 0, 0, 0));
		if (values != null && values.length >= 2) {
			// Baseline that centres a large digit: in a 100 px view with a 40 px glyph, hg = 40 +
			// 30 = 70, so the glyph spans 30 to 70.
			float hg=height20+(getHeight()-height20)/2f;
			canvas.drawText(values[0], 0, hg,
					paintWhite20);
			// The dot starts one SIZE3 gap after the integer part; the fraction follows after a
			// second gap plus SIZE4, leaving room for the dot.
			canvas.drawText(".", width20 * values[0].length() + SIZE3, hg,
					paintWhite3);
			canvas.drawText(values[1], width20 * values[0].length() + SIZE3 * 2
					+ SIZE4, hg,
					paintWhite10);
		} else {
			// 无数据
			canvas.drawText("----", 0, getHeight() / 2, paintWhite20);
		}
	}

	public void setValue(float value) {
		// Two decimals, split into integer and fraction text; formatted with a point whatever the
		// default locale.
		values = String.format(Locale.US, "%3.2f", value).split("\\.");
		// split never returns null, so every call schedules a redraw; postInvalidate may be called
		// from a thread other than the UI thread.
		if (values != null) {
			postInvalidate();
		}
	}

}
