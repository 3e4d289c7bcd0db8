/*
 * Converts a heartbeat between its public fields and a MAVLinkPacket: pack and unpack walk the
 * same layout, with the 4-byte custom_mode first and the five single bytes after it.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Heartbeat: type, autopilot, mode and status of a system. */
public class msg_heartbeat extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_HEARTBEAT = 0;
    /**
     * One 4-byte int and five bytes: 4 + 5 = 9.
     */
    public static final int MAVLINK_MSG_LENGTH = 9;
    private static final long serialVersionUID = MAVLINK_MSG_ID_HEARTBEAT;

    /**
     * In MAVLink this holds the autopilot-specific mode number; for ArduPilot that number is the
     * flight mode.
     */
    public int custom_mode;
    public byte type;
    public byte autopilot;
    public byte base_mode;
    public byte system_status;
    public byte mavlink_version;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        // Heartbeats packed here go out as system 255, component 190, not as the values in sysid
        // and compid.
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_HEARTBEAT;
        packet.payload.putInt(custom_mode);
        packet.payload.putByte(type);
        packet.payload.putByte(autopilot);
        packet.payload.putByte(base_mode);
        packet.payload.putByte(system_status);
        packet.payload.putByte(mavlink_version);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        custom_mode = payload.getInt();
        type = payload.getByte();
        autopilot = payload.getByte();
        base_mode = payload.getByte();
        system_status = payload.getByte();
        mavlink_version = payload.getByte();
    }

    /**
     * sysid and compid keep Java's default 0 until a caller sets them; pack does not read them in
     * any case.
     */
    public msg_heartbeat() {
        msgid = MAVLINK_MSG_ID_HEARTBEAT;
    }

    public msg_heartbeat(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_HEARTBEAT;
        unpack(mavLinkPacket.payload);
    }
}
