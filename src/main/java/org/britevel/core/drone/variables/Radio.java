/*
 * Keeps the RSSI from each RADIO message and fires RADIO on every update.
 */
package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;

public class Radio extends DroneVariable {
	private int rssi;

	public Radio(Drone myDrone) {
		super(myDrone);
	}

	public void setRadioState(short rxerrors, short fixed, byte rssi, byte remrssi, byte txbuf, byte noise,
			byte remnoise) {
		// The byte is masked to unsigned, so -56 becomes 200.
		this.rssi = rssi & 0xFF;
		myDrone.events.notifyDroneEvent(DroneEventsType.RADIO);
	}

	/** Signal in %, rssi 0..255. */
	public int getSignalStrength() {
		// Integer arithmetic: 200 * 100 / 255 = 78, and 255 gives 100.
		return rssi * 100 / 255;
	}
}
