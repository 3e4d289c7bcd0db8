package org.britevel.core.drone;

public class DroneInterfaces {

	public enum DroneEventsType {
		CONNECTED, DISCONNECTED, CONNECT_ERROR, HEARTBEAT_FIRST, HEARTBEAT_TIMEOUT, HEARTBEAT_RESTORED,
		SET_SUCCESS, SET_FAIL, GPS, GPS_FIX, GPS_COUNT, MODE, RC_IN, RC_OUT, PARAMETER, IMU_RAW, RADIO,
		BATTERY, SPEED, ATTIUTDE, TEM_DEPTH, SAMPLEBOAT
	}

	public interface OnDroneListener {
		void onDroneEvent(DroneEventsType event, Drone drone);
	}

	public interface Clock {
		long elapsedRealtime();
	}

	public interface Handler {
		void removeCallbacks(Runnable runnable);

		void postDelayed(Runnable runnable, long delay);
	}

	public interface Preferences {
		/** Rates (Hz) of extended status, extra1, extra2, extra3, position, RC channels, raw sensors, raw controller. */
		int[] getStreamRates();
	}
}
