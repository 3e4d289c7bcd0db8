package cn.jalritro.xsc.util;

import android.content.Context;

import org.britevel.core.drone.DroneInterfaces;

/** The settings the vehicle core reads. */
public class Prefs implements DroneInterfaces.Preferences {
	// extended status, extra1, extra2, extra3, position, RC channels, raw sensors, raw controller
	private static final int[] RATES = {5, 2, 1, 0, 2, 0, 0, 0};

	public Prefs(Context context) {
	}

	@Override
	public int[] getStreamRates() {
		return RATES.clone();
	}
}
