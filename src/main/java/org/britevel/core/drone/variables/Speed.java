/*
 * Stores the ground speed and fires SPEED on each set, changed or not.
 */
package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;

public class Speed extends DroneVariable {
	private double groundSpeed;

	public Speed(Drone myDrone) {
		super(myDrone);
	}

	public double getGroundSpeed() {
		return groundSpeed;
	}

	public void setGroundSpeed(double groundSpeed) {
		this.groundSpeed = groundSpeed;
		myDrone.events.notifyDroneEvent(DroneEventsType.SPEED);
	}
}
