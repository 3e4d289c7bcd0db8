/*
 * Converts between dates and strings in three fixed patterns: a compact GPS-style timestamp with
 * milliseconds, a full display date-time, and a plain date. Parse failures are printed and become
 * -1 or null instead of exceptions. The three formatters are static instances shared by every
 * call, apart from getTimeMills, which builds its own.
 */
package cn.jalritro.xsc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	/**
	 * Layout: two-digit day, month and year, a space, then hours, minutes and seconds, then
	 * milliseconds after a dot.
	 */
	private static final String GPS_DATE_FORMAT = "ddMMyy HHmmss.SSS";
	private static final String DISPLAY_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	private static final SimpleDateFormat GPS_SDF = new SimpleDateFormat(GPS_DATE_FORMAT);
	private static final SimpleDateFormat DISPLAY_SDF = new SimpleDateFormat(DISPLAY_DATE_FORMAT);
	private static final SimpleDateFormat DATE_SDF = new SimpleDateFormat(DATE_FORMAT);

	/**
	 * String类型的日期转换成毫秒值
	 */
	public static long stringToDate(String date) {
		long timeStamp = -1;
		// Only the empty string is skipped. It returns -1, and so does text that fails to parse.
		if (!"".equals(date)) {
			try {
				timeStamp = DATE_SDF.parse(date).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return timeStamp;
	}

	/**
	 * Date类型转String
	 */
	public static String dateToString(Date date) {
		return DATE_SDF.format(date);
	}

	public static Date getDateObject(String timeStr) {
		Date d = null;
		try {
			d = GPS_SDF.parse(timeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static long timeDiffSeconds(Date startTime, Date endTime) {
		// Integer division truncates toward zero: 2500 ms gives 2, and -2500 ms gives -2.
		return (endTime.getTime() - startTime.getTime()) / 1000;
	}

	public static String getDateTimeString(Date time) {
		// A null date gives an empty string instead of reaching the formatter.
		if (null == time) {
			return "";
		}

		return DISPLAY_SDF.format(time);
	}

	public static Date getDateTime(String inputTime) {
		Date date = null;
		try {
			date = DISPLAY_SDF.parse(inputTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static long getTimeMills(String inputTime) {
		long time = -1;
		// A fresh formatter with the display pattern, separate from DISPLAY_SDF; the result is -1
		// when parsing fails.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				DISPLAY_DATE_FORMAT);
		try {
			time = simpleDateFormat.parse(inputTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String getWeek(Date date){
		String week = "";
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar numbers the days from 1 (Sunday) to 7 (Saturday), in the default time zone.
		switch (c.get(c.DAY_OF_WEEK)) {
		case 1:
			week = "Sunday";
			break;
		case 2:
			week = "Monday";
			break;
		case 3:
			week = "Tuesday";
			break;
		case 4:
			week = "Wednesday";
			break;
		case 5:
			week = "Thursday";
			break;
		case 6:
			week = "Friday";
			break;
		case 7:
			week = "Saturday";
			break;
		default:
			break;
		}
		return week;
	}
}
