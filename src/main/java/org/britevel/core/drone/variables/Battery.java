/*
 * Stores the latest battery voltage from SYS_STATUS, in volts, and fires BATTERY on each call
 * whether or not the value changed.
 */
package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;

public class Battery extends DroneVariable {
	private double battVolt;

	public Battery(Drone myDrone) {
		super(myDrone);
	}

	public void setBatteryState(double volt, double remain, double current) {
		battVolt = volt;
		myDrone.events.notifyDroneEvent(DroneEventsType.BATTERY);
	}

	public double getBattVolt() {
		return battVolt;
	}
}
