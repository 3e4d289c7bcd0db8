/*
 * Sends the ground station's heartbeat through the drone's handler. The runnable sends one message
 * and reposts itself after period milliseconds, so once started it repeats until setActive(false)
 * removes it. setActive ignores repeated calls with the current value, so the loop is never
 * started twice.
 */
package org.britevel.core.gcs;

import com.IxbeNex.Messages.ardupilotmega.msg_heartbeat;

import org.britevel.core.drone.Drone;

/** Sends the ground station's heartbeat every period while active. */
public class GCSHeartbeat {
	/**
	 * A single instance: once it exists, later getInstance arguments are ignored.
	 */
	private static GCSHeartbeat instance;
	private final Drone drone;
	private final long period;
	private boolean active;

	private final Runnable beat = new Runnable() {
		@Override
		public void run() {
			msg_heartbeat msg = new msg_heartbeat();
			msg.type = 6; // MAV_TYPE_GCS
			msg.autopilot = 8; // MAV_AUTOPILOT_INVALID
			msg.mavlink_version = 3;
			drone.MavClient.sendMavPacket(msg.pack());
			drone.handler.postDelayed(this, period);
		}
	};

	private GCSHeartbeat(Drone drone, int seconds) {
		this.drone = drone;
		// Converted to milliseconds as a long, so large second counts do not overflow int.
		this.period = seconds * 1000L;
	}

	public static GCSHeartbeat getInstance(Drone drone, int seconds) {
		if (instance == null)
			instance = new GCSHeartbeat(drone, seconds);
		return instance;
	}

	public void setActive(boolean active) {
		if (this.active == active)
			return;
		this.active = active;
		// The first beat is sent at once on the calling thread, and later beats go through the
		// handler.
		if (active)
			beat.run();
		else
			drone.handler.removeCallbacks(beat);
	}
}
