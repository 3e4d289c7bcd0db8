/*
 * Maps a heading in degrees to one of eight labels supplied by the caller and appends the angle,
 * shown to one decimal place.
 */
package cn.jalritro.xsc.util;

public class DirectionUtil {

	/**
	 * Must hold at least eight labels, indexed by sector starting from the one around 0 degrees.
	 */
	String[] directions = null;

	public DirectionUtil(String[] directions) {
		this.directions = directions;
	}

	public String getDirection(double anale) {
		String value = null;
		// Index 0 covers 345 to 15 degrees. The even indices cover 30-degree bands around 90, 180
		// and 270, and the odd indices cover the 60-degree bands between them.
		if ((anale >= 0 && anale <= 15) || (anale > 345 && anale <= 360)) {
			value = directions[0];
		} else if (anale > 15 && anale <= 75) {
			value = directions[1];
		} else if (anale > 75 && anale <= 105) {
			value = directions[2];
		} else if (anale > 105 && anale <= 165) {
			value = directions[3];
		} else if (anale >= 165 && anale <= 195) {
			value = directions[4];
		} else if (anale > 195 && anale <= 255) {
			value = directions[5];
		} else if (anale > 255 && anale <= 285) {
			value = directions[6];
		} else if (anale > 285 && anale <= 345) {
			value = directions[7];
		}else{
			// Angles out of range are shifted by 360 and retried: -30 becomes 330, which maps to
			// index 7 and is shown as "(330.0)".
			if(anale<0){
				return getDirection(anale+360);
			}else{
				return getDirection(anale-360);
			}
		}
		String avalue = String.format("%3.1f", anale);
		return value+"("+avalue+")";
	}
}
