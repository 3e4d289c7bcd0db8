/*
 * Holds the latest eight RC inputs and servo outputs filled in by the message handler, and sends
 * DO_SET_SERVO commands to system 1, component 1.
 */
package org.britevel.core.drone.variables;

import com.IxbeNex.Messages.ardupilotmega.msg_command_long;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneVariable;

public class RC extends DroneVariable {
	/**
	 * Length 8 fixes how many channels setChannels writes.
	 */
	public int[] in = new int[8];
	public int[] out = new int[8];

	public RC(Drone myDrone) {
		super(myDrone);
	}

	/** Sets a servo output channel to a PWM value. */
	public void doCommand(float channel, double pwm) {
		msg_command_long msg = new msg_command_long();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.command = 183; // MAV_CMD_DO_SET_SERVO
		msg.param1 = channel;
		msg.param2 = (float) pwm;
		myDrone.MavClient.sendMavPacket(msg.pack());
	}
}
