/*
 * Keeps the latest position, fix type and satellite count. setPosition fires GPS on every call,
 * while setGpsState fires GPS_FIX and GPS_COUNT only when the value differs from the one held.
 */
package org.britevel.core.drone.variables;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;
import org.britevel.core.helpers.coordinates.Coord2D;

public class GPS extends DroneVariable {
	private volatile Coord2D position;
	/**
	 * Starts at -1, so the first report counts as a change and fires GPS_FIX even for fix 0.
	 * satCount starts at 0, so a first report of 0 satellites fires nothing.
	 */
	private int fixType = -1;
	private int satCount;

	public GPS(Drone myDrone) {
		super(myDrone);
	}

	public Coord2D getPosition() {
		return position;
	}

	public void setPosition(Coord2D position) {
		this.position = position;
		myDrone.events.notifyDroneEvent(DroneEventsType.GPS);
	}

	public void setGpsState(int fix, int satellites, int eph) {
		if (fixType != fix) {
			fixType = fix;
			myDrone.events.notifyDroneEvent(DroneEventsType.GPS_FIX);
		}
		if (satCount != satellites) {
			satCount = satellites;
			myDrone.events.notifyDroneEvent(DroneEventsType.GPS_COUNT);
		}
	}

	public String getFixType() {
		// For example, 0 or 1 gives "NoFix", 2 gives "2D", and 3 or more gives "3D".
		return fixType < 2 ? "NoFix" : fixType == 2 ? "2D" : "3D";
	}

	public int getSatCount() {
		return satCount;
	}
}
