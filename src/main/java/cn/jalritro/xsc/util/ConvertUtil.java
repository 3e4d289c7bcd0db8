package cn.jalritro.xsc.util;

import android.content.Context;

public class ConvertUtil {
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/** Degrees to text like 31°50'50.8"; a negative value gets a leading minus. */
	public static String convertToSexagesimal(double num) {
		long t = Math.round(Math.abs(num) * 36000); // tenths of a second
		return (num < 0 && t > 0 ? "-" : "") + t / 36000 + "°" + t % 36000 / 600 + "'"
				+ t % 600 / 10 + "." + t % 10 + "\"";
	}
}
