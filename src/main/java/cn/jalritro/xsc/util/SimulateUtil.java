/*
 * Feeds a Drone fake telemetry for testing. Each setGps call moves one step along a closed
 * three-leg loop from the begin point through the mid and end points and back, sets a fixed GPS
 * state and heading, and advances the step counter. setDrone must be called first, because every
 * setter dereferences drone. The other setters push fixed home, battery, radio and speed values.
 */
package cn.jalritro.xsc.util;

import org.britevel.core.drone.Drone;
import org.britevel.core.helpers.coordinates.Coord2D;

public class SimulateUtil {
	Drone drone = null;

	double begionLat = 31.8100226;
	double begionLng = 117.1465302;
	int begionAnale = 53;
	/**
	 * Each leg's step count is scaled by TIMES, so the first leg takes bLen * TIMES = 200 steps.
	 */
	int bLen = 100;

	double midLat = 31.8105697;
	double midLng = 117.1473777;
	int midAnale = 345;
	int mLen = 100;

	double endLat = 31.8114176;
	double endLng = 117.1471095;
	int endAnale = 195;
	int eLen = 160;

	public static int TIMES = 2;
	/**
	 * Computed once, when the object is built; changing the static TIMES later does not update it.
	 * With the defaults it is 2 * (100 + 100 + 160) = 720.
	 */
	public int allnum = TIMES * (bLen + mLen + eLen);
	public int currentNum = 0;

	public double currentLat = 0;
	public double currentLng = 0;
	public float currentAnale = 0;

	public void setDrone(Drone drone) {
		this.drone = drone;
	}

	public void setGps() {
		// The reset happens only after currentNum exceeds allnum. Step 720 puts the end leg
		// exactly back at the begin point, and the next call repeats step 0 at the same spot.
		if (currentNum > allnum) {
 			currentNum = 0;
		}
		initCurrectGps(currentNum);
		Coord2D position = new Coord2D(currentLat, currentLng);
		drone.GPS.setPosition(position);
		drone.GPS.setGpsState(3, 10, 0);
		drone.orientation.setRollPitchYaw(1, 1, currentAnale);
		currentNum++;
	}

	private void initCurrectGps(int currentNum) {
		// Linear interpolation within each leg. For example, step 100 is halfway along the first
		// leg: 31.8100226 + 0.0005471 / 200 * 100 ≈ 31.8102962. Steps 200 and 400 belong to the
		// earlier leg and land on its end point.
		if (currentNum <= bLen * TIMES) {
			currentLat = begionLat + (midLat - begionLat) / (bLen * TIMES) * currentNum;
			currentLng = begionLng + (midLng - begionLng) / (bLen * TIMES) * currentNum;
			currentAnale = begionAnale;
		} else if (currentNum > bLen * TIMES && currentNum <= bLen * TIMES + mLen * TIMES) {
			currentLat = midLat + (endLat - midLat) / (mLen * TIMES) * (currentNum - bLen * TIMES);
			currentLng = midLng + (endLng - midLng)/ (mLen * TIMES) * (currentNum - bLen * TIMES);
			currentAnale = midAnale;
		} else {
			currentLat = endLat + (begionLat - endLat) / (eLen * TIMES) * (currentNum - bLen * TIMES - mLen * TIMES);
			currentLng = endLng + (begionLng - endLng) / (eLen * TIMES) * (currentNum - bLen * TIMES - mLen * TIMES);
			currentAnale = endAnale;
		}
	}

	public void setHome() {
		Coord2D home = new Coord2D(begionLat, begionLng);
		drone.home.setHome(home);
	}

	public void setHomeNull() {
		// Passes null as the home position.
		Coord2D home = null;
		drone.home.setHome(home);
	}

	public void setBattery() {
		drone.battery.setBatteryState(7.6, 7.6, 7.6);
	}

	public void setRadio() {
		drone.radio.setRadioState(Short.valueOf("0"), Short.valueOf("0"), (byte) 140, (byte) 140, (byte) 0,(byte) 40 ,(byte) 40);
	}

	public void setSpeed() {
		drone.setAltitudeGroundAndAirSpeeds(1, 1, 1, 1);
	}

}
