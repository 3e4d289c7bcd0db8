/*
 * Keeps the yaw from each ATTITUDE message and fires ATTIUTDE on every update.
 */
package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;

public class Orientation extends DroneVariable {
	private double yaw;

	public Orientation(Drone myDrone) {
		super(myDrone);
	}

	/** Angles in degrees. */
	public void setRollPitchYaw(double roll, double pitch, double yaw) {
		this.yaw = yaw;
		myDrone.events.notifyDroneEvent(DroneEventsType.ATTIUTDE);
	}

	/** Heading in degrees, 0..360. */
	public double getYaw() {
		// Java's % keeps the sign, so 360 is added and % taken again. -90 becomes 270 and 450
		// becomes 90.
		return (yaw % 360 + 360) % 360;
	}
}
