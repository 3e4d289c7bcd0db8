package org.britevel.core.drone.variables;

import com.IxbeNex.Messages.ApmModes;
import com.IxbeNex.Messages.ardupilotmega.msg_mission_item;
import com.IxbeNex.Messages.ardupilotmega.msg_set_mode;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;
import org.britevel.core.helpers.coordinates.Coord2D;

public class State extends DroneVariable {
	// read before any heartbeat
	private ApmModes mode = ApmModes.ROVER_MANUAL;

	public State(Drone myDrone) {
		super(myDrone);
	}

	public ApmModes getMode() {
		return mode;
	}

	public void setMode(ApmModes mode) {
		if (this.mode != mode) {
			this.mode = mode;
			myDrone.events.notifyDroneEvent(DroneEventsType.MODE);
		}
	}

	/** Asks the boat for the mode; the mode changes when its heartbeat reports it. */
	public void changeFlightMode(ApmModes mode) {
		msg_set_mode msg = new msg_set_mode();
		msg.target_system = 1;
		msg.base_mode = 1; // MAV_MODE_FLAG_CUSTOM_MODE_ENABLED
		msg.custom_mode = mode.getNumber();
		myDrone.MavClient.sendMavPacket(msg.pack());
	}

	/** Go here: a guided target (mission_item with current 2); the boat must be in GUIDED mode. */
	public void sendGuidedPoint(Coord2D point) {
		msg_mission_item msg = new msg_mission_item();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.command = 16; // MAV_CMD_NAV_WAYPOINT
		msg.frame = 3; // MAV_FRAME_GLOBAL_RELATIVE_ALT
		msg.current = 2;
		msg.autocontinue = 1;
		msg.x = (float) point.getLat();
		msg.y = (float) point.getLng();
		myDrone.MavClient.sendMavPacket(msg.pack());
	}
}
