/*
 * SeekBar subclass that adds nothing. Its three constructors pass straight to SeekBar, so it can
 * be built in code or inflated from XML with attributes and a style.
 */
package cn.jalritro.xsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {

	public CustomSeekBar(Context context) {
		super(context);
	}

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
