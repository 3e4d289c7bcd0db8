/*
 * Sends a single RC_CHANNELS_OVERRIDE to system 1, component 1, carrying the first eight array
 * entries as channels 1 to 8.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.ardupilotmega.msg_rc_channels_override;

import org.britevel.core.drone.Drone;

public class MavLinkRC {

	/** PWM of channels 1..8; 0 hands a channel back to the radio. */
	public static void sendRcOverrideMsg(Drone drone, int[] rc) {
		msg_rc_channels_override msg = new msg_rc_channels_override();
		msg.target_system = 1;
		msg.target_component = 1;
		// rc must hold at least eight entries. Each cast keeps the low 16 bits, so a value such as
		// 1500 goes out unchanged.
		msg.chan1_raw = (short) rc[0];
		msg.chan2_raw = (short) rc[1];
		msg.chan3_raw = (short) rc[2];
		msg.chan4_raw = (short) rc[3];
		msg.chan5_raw = (short) rc[4];
		msg.chan6_raw = (short) rc[5];
		msg.chan7_raw = (short) rc[6];
		msg.chan8_raw = (short) rc[7];
		drone.MavClient.sendMavPacket(msg.pack());
	}
}
