/*
 * Builds PARAM_SET and PARAM_REQUEST_READ messages for system 1, component 1 and sends them on the
 * drone's output stream.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.ardupilotmega.msg_param_request_read;
import com.IxbeNex.Messages.ardupilotmega.msg_param_set;

import org.britevel.core.drone.Drone;
import org.britevel.core.parameters.Parameter;

public class MavLinkParameters {

	public static void sendParameter(Drone drone, Parameter parameter) {
		msg_param_set msg = new msg_param_set();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.setParam_Id(parameter.name);
		// The value is narrowed to float, so a double such as 0.1 goes out as the nearest float.
		msg.param_value = (float) parameter.value;
		msg.param_type = (byte) parameter.type;
		drone.MavClient.sendMavPacket(msg.pack());
	}

	public static void requestParameter(Drone drone, String name) {
		msg_param_request_read msg = new msg_param_request_read();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.setParam_Id(name);
		// An index of -1 tells the boat to look the parameter up by its id string.
		msg.param_index = -1; // by name
		drone.MavClient.sendMavPacket(msg.pack());
	}
}
