package org.britevel.core.drone.variables;

/** Shift taken off the raw magnetometer readings. */
public class Sos {
	public float imuX, imuY;
}
