/*
 * Holds the connection handles and one instance of each state object for a single vehicle. Each
 * object is given this Drone and reaches the others, the clock, the handler and the output stream
 * through it. Field initializers run before the constructor body, so the state objects are built
 * while MavClient, clock, handler and preferences are still null, and they must not use them
 * during construction.
 */
package org.britevel.core.drone;

import org.britevel.core.MAVLink.MAVLinkStreams.MAVLinkOutputStream;
import org.britevel.core.drone.DroneInterfaces.Clock;
import org.britevel.core.drone.DroneInterfaces.Handler;
import org.britevel.core.drone.DroneInterfaces.Preferences;
import org.britevel.core.drone.variables.Battery;
import org.britevel.core.drone.variables.GPS;
import org.britevel.core.drone.variables.HeartBeat;
import org.britevel.core.drone.variables.Home;
import org.britevel.core.drone.variables.Imu;
import org.britevel.core.drone.variables.Orientation;
import org.britevel.core.drone.variables.Parameters;
import org.britevel.core.drone.variables.RC;
import org.britevel.core.drone.variables.Radio;
import org.britevel.core.drone.variables.Sos;
import org.britevel.core.drone.variables.Speed;
import org.britevel.core.drone.variables.State;
import org.britevel.core.fishing.FishData;

public class Drone {
	public final MAVLinkOutputStream MavClient;
	public final Clock clock;
	public final Handler handler;
	public final Preferences preferences;

	/**
	 * Created before the other state objects, so events exists before any of them is built.
	 */
	public final DroneEvents events = new DroneEvents(this);
	public final HeartBeat heartbeat = new HeartBeat(this);
	public final State state = new State(this);
	public final GPS GPS = new GPS(this);
	public final Orientation orientation = new Orientation(this);
	public final Home home = new Home(this);
	public final Battery battery = new Battery(this);
	public final Radio radio = new Radio(this);
	public final Speed speed = new Speed(this);
	public final RC RC = new RC(this);
	public final Parameters parameters = new Parameters(this);
	public final Imu imu = new Imu(this);
	/**
	 * Built without the drone, since it holds only plain values.
	 */
	public final Sos sos = new Sos();
	public final FishData fishData = new FishData(this);

	public Drone(MAVLinkOutputStream mavClient, Clock clock, Handler handler, Preferences preferences) {
		this.MavClient = mavClient;
		this.clock = clock;
		this.handler = handler;
		this.preferences = preferences;
		// Registers HeartBeat so that CONNECTED and DISCONNECTED events start and stop its
		// watchdog.
		events.addDroneListener(heartbeat);
	}

	/**
	 * Called with VFR_HUD values in the handler's order. The ground speed goes to speed, which
	 * stores it and fires SPEED.
	 */
	public void setAltitudeGroundAndAirSpeeds(double altitude, double groundSpeed, double airSpeed, double climb) {
		speed.setGroundSpeed(groundSpeed);
	}
}
