/*
 * Pins the sexagesimal, date, heading and distance helpers with fixed examples. All times are
 * built by at in the default time zone, so the expectations do not depend on where the tests run.
 */
package cn.jalritro.xsc.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class UtilRulesTest {

	/**
	 * The month m is one-based and converted to Calendar's zero-based month. Milliseconds are set
	 * separately, since this constructor takes only fields down to seconds.
	 */
	private static long at(int y, int m, int d, int h, int min, int s, int ms) {
		Calendar c = new GregorianCalendar(y, m - 1, d, h, min, s);
		c.set(Calendar.MILLISECOND, ms);
		return c.getTimeInMillis();
	}

	@Test
	public void sexagesimalRoundsToTenthsOfASecondWithCarry() {
		// Tenths of a second round with carry. 29.999999 degrees is 29 degrees 59 minutes 59.9964
		// seconds, which rounds to 60.0 seconds and carries up to 30 degrees exactly. A value as
		// small as -0.00001 rounds to zero and loses its minus sign.
		assertEquals("31°50'50.8\"", ConvertUtil.convertToSexagesimal(31.847444));
		assertEquals("30°0'0.0\"", ConvertUtil.convertToSexagesimal(29.999999));
		assertEquals("-0°30'0.0\"", ConvertUtil.convertToSexagesimal(-0.5));
		assertEquals("0°0'0.0\"", ConvertUtil.convertToSexagesimal(-0.00001));
	}

	@Test
	public void dayTextParsesToMidnightAndBadTextToMinusOne() {
		// Text not in the year-month-day form, including empty text, gives -1 rather than
		// throwing.
		assertEquals(at(2020, 3, 15, 0, 0, 0, 0), DateUtil.stringToDate("2020-03-15"));
		assertEquals(-1, DateUtil.stringToDate(""));
		assertEquals(-1, DateUtil.stringToDate("15/03/2020"));
		// Formatting keeps only the date, so 23:59 on 15 March still gives 2020-03-15.
		assertEquals("2020-03-15", DateUtil.dateToString(new Date(at(2020, 3, 15, 23, 59, 0, 0))));
	}

	@Test
	public void dateTimeTextRoundTripsToTheSecond() {
		// The 777 ms are dropped by the text form, so parsing it back gives the time at 9.000
		// seconds.
		Date d = new Date(at(2021, 12, 31, 23, 5, 9, 777));
		String s = DateUtil.getDateTimeString(d);
		assertEquals("2021-12-31 23:05:09", s);
		assertEquals(at(2021, 12, 31, 23, 5, 9, 0), DateUtil.getDateTime(s).getTime());
		assertEquals(at(2021, 12, 31, 23, 5, 9, 0), DateUtil.getTimeMills(s));
		assertEquals("", DateUtil.getDateTimeString(null));
		assertNull(DateUtil.getDateTime("2021-12-31"));
		assertEquals(-1, DateUtil.getTimeMills("x"));
	}

	@Test
	public void gpsTimeWeekAndSecondsBetween() {
		// The text is day, month, two-digit year, then hours, minutes and seconds with
		// milliseconds, read as local time; 15 March 2020 is a Sunday.
		assertEquals(at(2020, 3, 15, 13, 45, 1, 250), DateUtil.getDateObject("150320 134501.250").getTime());
		assertEquals("Sunday", DateUtil.getWeek(new Date(at(2020, 3, 15, 12, 0, 0, 0))));
		assertEquals("Saturday", DateUtil.getWeek(new Date(at(2020, 3, 21, 12, 0, 0, 0))));
		// Differences are cut to whole seconds, so 1999 ms gives 1.
		assertEquals(1, DateUtil.timeDiffSeconds(new Date(0), new Date(1999)));
	}

	@Test
	public void directionSectorsAndWrap() {
		DirectionUtil u = new DirectionUtil(new String[] { "N", "NE", "E", "SE", "S", "SW", "W", "NW" });
		// Sector edges lie between 15 and 15.5 and between 345 and 345.5. The printed angle is
		// wrapped into 0 to 360, so -10 shows as 350.0 and 725 as 5.0.
		assertEquals("N(15.0)", u.getDirection(15));
		assertEquals("NE(15.5)", u.getDirection(15.5));
		assertEquals("SE(165.0)", u.getDirection(165));
		assertEquals("S(180.0)", u.getDirection(180));
		assertEquals("NW(345.0)", u.getDirection(345));
		assertEquals("N(345.5)", u.getDirection(345.5));
		assertEquals("N(350.0)", u.getDirection(-10));
		assertEquals("N(5.0)", u.getDirection(725));
	}

	@Test
	public void distanceIsWholeMetresOfTheGreatCircle() {
		// 6371 km * pi / 180 = 111194.9 m
		assertEquals(111194, DistanceUtil.getDistance(0, 0, 1, 0));
		assertEquals(111194, DistanceUtil.getDistance(0, 179.5, 0, -179.5));
		assertEquals(0, DistanceUtil.getDistance(30, 120, 30, 120));
	}
}
