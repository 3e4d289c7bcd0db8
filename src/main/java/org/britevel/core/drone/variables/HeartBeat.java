package org.britevel.core.drone.variables;

import org.britevel.core.MAVLink.MavLinkStreamRates;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneInterfaces.OnDroneListener;
import org.britevel.core.drone.DroneVariable;

/** Watches the boat's heartbeat: HEARTBEAT_FIRST, HEARTBEAT_TIMEOUT and HEARTBEAT_RESTORED. */
public class HeartBeat extends DroneVariable implements OnDroneListener {
	private static final long TIMEOUT = 3000;
	private boolean first = true, lost, armed;
	private long last;

	private final Runnable watchdog = new Runnable() {
		@Override
		public void run() {
			long idle = myDrone.clock.elapsedRealtime() - last;
			if (idle < TIMEOUT) {
				myDrone.handler.postDelayed(this, TIMEOUT - idle);
				return;
			}
			armed = false;
			lost = true;
			myDrone.events.notifyDroneEvent(DroneEventsType.HEARTBEAT_TIMEOUT);
		}
	};

	public HeartBeat(Drone myDrone) {
		super(myDrone);
	}

	public void onHeartbeat() {
		last = myDrone.clock.elapsedRealtime();
		arm();
		if (first || lost) {
			DroneEventsType event = first ? DroneEventsType.HEARTBEAT_FIRST : DroneEventsType.HEARTBEAT_RESTORED;
			first = lost = false;
			// the boat may have restarted, so the rates are asked for again after a loss
			int[] r = myDrone.preferences.getStreamRates();
			MavLinkStreamRates.setupStreamRates(myDrone.MavClient, r[0], r[1], r[2], r[3], r[4], r[5], r[6], r[7]);
			myDrone.events.notifyDroneEvent(event);
		}
	}

	private void arm() {
		if (!armed) {
			armed = true;
			myDrone.handler.postDelayed(watchdog, TIMEOUT);
		}
	}

	@Override
	public void onDroneEvent(DroneEventsType event, Drone drone) {
		switch (event) {
		case CONNECTED:
			// a link without a boat heartbeat times out too (CONNECTED is also repeated by queryConnectionState)
			if (!armed) {
				last = myDrone.clock.elapsedRealtime();
				arm();
			}
			break;
		case DISCONNECTED:
			myDrone.handler.removeCallbacks(watchdog);
			armed = lost = false;
			first = true;
			break;
		default:
			break;
		}
	}
}
