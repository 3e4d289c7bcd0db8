/*
 * Asks the boat to start or stop eight telemetry streams, sending one REQUEST_DATA_STREAM per
 * stream.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.ardupilotmega.msg_request_data_stream;

import org.britevel.core.MAVLink.MAVLinkStreams.MAVLinkOutputStream;

public class MavLinkStreamRates {

	/**
	 * The parameter order matches the array from Preferences.getStreamRates, which HeartBeat
	 * passes through as r[0] to r[7].
	 */
	public static void setupStreamRates(MAVLinkOutputStream out, int extendedStatus, int extra1, int extra2,
			int extra3, int position, int rcChannels, int rawSensors, int rawController) {
		// MAV_DATA_STREAM ids
		requestMavlinkDataStream(out, 2, extendedStatus);
		requestMavlinkDataStream(out, 10, extra1);
		requestMavlinkDataStream(out, 11, extra2);
		requestMavlinkDataStream(out, 12, extra3);
		requestMavlinkDataStream(out, 6, position);
		requestMavlinkDataStream(out, 3, rcChannels);
		requestMavlinkDataStream(out, 1, rawSensors);
		requestMavlinkDataStream(out, 4, rawController);
	}

	/** Rate in Hz; 0 stops the stream. */
	public static void requestMavlinkDataStream(MAVLinkOutputStream out, int streamId, int rate) {
		msg_request_data_stream msg = new msg_request_data_stream();
		msg.target_system = 1;
		msg.target_component = 1;
		msg.req_stream_id = (byte) streamId;
		// The rate is sent as a short. Each stream id is sent as a byte.
		msg.req_message_rate = (short) rate;
		// Any rate of 0 or below sends start_stop 0 and stops that stream. A rate of 5, for
		// example, sends 1 with rate 5.
		msg.start_stop = (byte) (rate > 0 ? 1 : 0);
		out.sendMavPacket(msg.pack());
	}
}
