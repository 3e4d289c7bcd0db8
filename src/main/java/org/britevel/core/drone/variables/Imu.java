/*
 * Stores the x and y values from each RAW_IMU message and fires IMU_RAW once both are set.
 */
package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;

/** Raw magnetometer X and Y. */
public class Imu extends DroneVariable {
	private int x, y;

	public Imu(Drone myDrone) {
		super(myDrone);
	}

	public void setMag(int x, int y) {
		this.x = x;
		this.y = y;
		myDrone.events.notifyDroneEvent(DroneEventsType.IMU_RAW);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
