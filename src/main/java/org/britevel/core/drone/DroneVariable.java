/*
 * Base for state objects that need the shared Drone to fire events or send messages.
 */
package org.britevel.core.drone;

public class DroneVariable {
	protected Drone myDrone;

	public DroneVariable(Drone myDrone) {
		this.myDrone = myDrone;
	}
}
