/*
 * Dispatches each decoded message by msgid to the matching Drone variable, converting units and
 * unsigned fields on the way. The RC branches fire RC_IN or RC_OUT here, because setChannels only
 * fills arrays. Ids without a case fall to the default branch and are dropped. The handler keeps
 * no state beyond the drone it writes to.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.ApmModes;
import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.ardupilotmega.msg_attitude;
import com.IxbeNex.Messages.ardupilotmega.msg_command_ack;
import com.IxbeNex.Messages.ardupilotmega.msg_fish_data;
import com.IxbeNex.Messages.ardupilotmega.msg_gps_raw_int;
import com.IxbeNex.Messages.ardupilotmega.msg_heartbeat;
import com.IxbeNex.Messages.ardupilotmega.msg_param_value;
import com.IxbeNex.Messages.ardupilotmega.msg_radio;
import com.IxbeNex.Messages.ardupilotmega.msg_raw_imu;
import com.IxbeNex.Messages.ardupilotmega.msg_rc_channels_raw;
import com.IxbeNex.Messages.ardupilotmega.msg_servo_output_raw;
import com.IxbeNex.Messages.ardupilotmega.msg_sys_status;
import com.IxbeNex.Messages.ardupilotmega.msg_vfr_hud;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.helpers.coordinates.Coord2D;
import org.britevel.core.parameters.Parameter;

/** Turns received messages into drone variables and events. */
public class MavLinkMsgHandler {
	private final Drone drone;

	public MavLinkMsgHandler(Drone drone) {
		this.drone = drone;
	}

	public void receiveData(MAVLinkMessage msg) {
		// null for a message id the parser does not know
		if (msg == null)
			return;
		// The heartbeat case refreshes the link watchdog before it updates the mode.
		switch (msg.msgid) {
		case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:
			drone.heartbeat.onHeartbeat();
			drone.state.setMode(ApmModes.getMode(((msg_heartbeat) msg).custom_mode));
			break;
		case msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS:
			msg_sys_status s = (msg_sys_status) msg;
			// Voltage is masked to unsigned 16 bits and turned into volts. For example, a short
			// holding -15536 becomes 50000 and then 50.0 V. Current is divided by 100.
			drone.battery.setBatteryState((s.voltage_battery & 0xFFFF) / 1000.0, s.battery_remaining,
					s.current_battery / 100.0);
			break;
		case msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT:
			msg_gps_raw_int g = (msg_gps_raw_int) msg;
			// fix_type, satellite count and eph are read as unsigned. With a fix of 2 or more, lat
			// and lon in 1e-7 degree units become degrees, for example 473977420 becomes
			// 47.397742.
			drone.GPS.setGpsState(g.fix_type & 0xFF, g.satellites_visible & 0xFF, g.eph & 0xFFFF);
			// without a fix lat/lon are not a position
			if ((g.fix_type & 0xFF) >= 2)
				drone.GPS.setPosition(new Coord2D(g.lat / 1e7, g.lon / 1e7));
			break;
		case msg_attitude.MAVLINK_MSG_ID_ATTITUDE:
			msg_attitude a = (msg_attitude) msg;
			// ATTITUDE angles arrive in radians and Orientation expects degrees.
			drone.orientation.setRollPitchYaw(Math.toDegrees(a.roll), Math.toDegrees(a.pitch),
					Math.toDegrees(a.yaw));
			break;
		case msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD:
			msg_vfr_hud h = (msg_vfr_hud) msg;
			// The argument order is alt, groundspeed, airspeed, climb, which differs from the
			// message's field order.
			drone.setAltitudeGroundAndAirSpeeds(h.alt, h.groundspeed, h.airspeed, h.climb);
			break;
		case msg_rc_channels_raw.MAVLINK_MSG_ID_RC_CHANNELS_RAW:
			msg_rc_channels_raw r = (msg_rc_channels_raw) msg;
			// The eight raw inputs land in drone.RC.in as channels 1 to 8.
			setChannels(drone.RC.in, r.chan1_raw, r.chan2_raw, r.chan3_raw, r.chan4_raw, r.chan5_raw,
					r.chan6_raw, r.chan7_raw, r.chan8_raw);
			drone.events.notifyDroneEvent(DroneEventsType.RC_IN);
			break;
		case msg_servo_output_raw.MAVLINK_MSG_ID_SERVO_OUTPUT_RAW:
			msg_servo_output_raw o = (msg_servo_output_raw) msg;
			setChannels(drone.RC.out, o.servo1_raw, o.servo2_raw, o.servo3_raw, o.servo4_raw, o.servo5_raw,
					o.servo6_raw, o.servo7_raw, o.servo8_raw);
			drone.events.notifyDroneEvent(DroneEventsType.RC_OUT);
			break;
		case msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE:
			msg_param_value p = (msg_param_value) msg;
			// The parameter type byte is widened as unsigned, so a type above 127 keeps its value.
			drone.parameters.processParameter(new Parameter(p.getParam_Id(), p.param_value, p.param_type & 0xFF));
			break;
		case msg_raw_imu.MAVLINK_MSG_ID_RAW_IMU:
			msg_raw_imu i = (msg_raw_imu) msg;
			drone.imu.setMag(i.xmag, i.ymag);
			break;
		case msg_radio.MAVLINK_MSG_ID_RADIO:
			msg_radio m = (msg_radio) msg;
			drone.radio.setRadioState(m.rxerrors, m.fixed, m.rssi, m.remrssi, m.txbuf, m.noise, m.remnoise);
			break;
		case msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK:
			// Only set-home acks are acted on. Acks for any other command, including the
			// DO_SET_SERVO that RC sends, are ignored.
			msg_command_ack c = (msg_command_ack) msg;
			if ((c.command & 0xFFFF) == 179) // MAV_CMD_DO_SET_HOME; result 0 = accepted
				drone.home.onSetHomeAck(c.result == 0);
			break;
		case msg_fish_data.MAVLINK_MSG_ID_FISH_DATA:
			msg_fish_data f = (msg_fish_data) msg;
			// Depth is divided by 10, for example 123 becomes 12.3. The other fields are passed on
			// unchanged.
			drone.fishData.setValues(f.deep / 10f, f.tem, f.solu, f.start_val, f.end_val);
			break;
		default:
			break;
		}
	}

	// u16 values in shorts
	private static void setChannels(int[] to, short... raw) {
		// Writes to.length entries, so raw must hold at least that many. Each short is masked to
		// 0..65535, so -1 becomes 65535.
		for (int i = 0; i < to.length; i++)
			to[i] = raw[i] & 0xFFFF;
	}
}
