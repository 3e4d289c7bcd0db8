/*
 * Carries a request that a system start or stop sending one data stream at a given rate, as six
 * payload bytes. pack writes the fields into a new packet in a fixed order, and unpack reads them
 * back in that same order, so the two lists must change together.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Request a data stream at a rate. */
public class msg_request_data_stream extends MAVLinkMessage {

    /**
     * Also serves as serialVersionUID and as msgid in both constructors, so this one value ties a
     * packet to this class.
     */
    public static final int MAVLINK_MSG_ID_REQUEST_DATA_STREAM = 66;
    public static final int MAVLINK_MSG_LENGTH = 6;
    private static final long serialVersionUID = MAVLINK_MSG_ID_REQUEST_DATA_STREAM;

    public short req_message_rate;
    public byte target_system;
    public byte target_component;
    public byte req_stream_id;
    public byte start_stop;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_REQUEST_DATA_STREAM;
        // The write order is the 2-byte rate followed by four single bytes, and unpack must match
        // it. 2 + 4 = 6 is MAVLINK_MSG_LENGTH.
        packet.payload.putShort(req_message_rate);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        packet.payload.putByte(req_stream_id);
        packet.payload.putByte(start_stop);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        req_message_rate = payload.getShort();
        target_system = payload.getByte();
        target_component = payload.getByte();
        req_stream_id = payload.getByte();
        start_stop = payload.getByte();
    }

    public msg_request_data_stream() {
        msgid = MAVLINK_MSG_ID_REQUEST_DATA_STREAM;
    }

    /**
     * Takes sysid and compid from the received packet, but msgid comes from the constant and not
     * from the packet.
     */
    public msg_request_data_stream(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_REQUEST_DATA_STREAM;
        unpack(mavLinkPacket.payload);
    }
}
