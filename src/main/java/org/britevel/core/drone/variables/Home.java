/*
 * Tracks the home point and sends DO_SET_HOME. The home held here changes only through setHome or
 * when onSetHomeAck reports acceptance. Distances are great-circle metres from home to a point, by
 * default the last GPS position.
 */
package org.britevel.core.drone.variables;

import com.IxbeNex.Messages.ardupilotmega.msg_command_long;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;
import org.britevel.core.helpers.coordinates.Coord2D;
import org.britevel.core.helpers.geoTools.GeoTools;
import org.britevel.core.helpers.units.Length;

public class Home extends DroneVariable {
	private volatile Coord2D home;
	// the point of the last set-home command, kept until its command_ack
	private volatile Coord2D sent;

	public Home(Drone myDrone) {
		super(myDrone);
	}

	public Coord2D getHome() {
		return home;
	}

	public void setHome(Coord2D home) {
		this.home = home;
	}

	public Length getDroneDistanceToHome() {
		return getDroneDistanceToHome(myDrone.GPS.getPosition());
	}

	/** Distance from the point to home, 0 while either is unknown. */
	public Length getDroneDistanceToHome(Coord2D point) {
		// Copied into a local so the null check and the distance use the same value even if home
		// is replaced meanwhile.
		Coord2D h = home;
		if (h == null || point == null)
			return new Length(0);
		return GeoTools.getDistance(h, point);
	}

	/** Home at the boat's position. */
	public void sendHome() {
		// Nothing is sent until GPS has reported a position.
		Coord2D p = myDrone.GPS.getPosition();
		if (p != null)
			send(1, p);
	}

	public void sendHome(double lat, double lng) {
		send(0, new Coord2D(lat, lng));
	}

	private void send(int useCurrent, Coord2D point) {
		// Only the latest point is kept, and any accepted ack adopts it.
		sent = point;
		msg_command_long msg = new msg_command_long();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.command = 179; // MAV_CMD_DO_SET_HOME
		// A param1 of 1 asks the boat to use its current position and 0 asks it to use param5 and
		// param6. Both cases send coordinates.
		msg.param1 = useCurrent;
		msg.param5 = (float) point.getLat();
		msg.param6 = (float) point.getLng();
		myDrone.MavClient.sendMavPacket(msg.pack());
	}

	/** The command_ack of MAV_CMD_DO_SET_HOME. */
	public void onSetHomeAck(boolean accepted) {
		// A rejected ack leaves home unchanged and fires SET_FAIL instead.
		if (accepted && sent != null)
			home = sent;
		myDrone.events.notifyDroneEvent(accepted ? DroneEventsType.SET_SUCCESS : DroneEventsType.SET_FAIL);
	}
}
