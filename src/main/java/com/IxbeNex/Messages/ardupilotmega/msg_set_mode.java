/*
 * Carries a request to set a system's base and custom mode in six payload bytes. pack and unpack
 * walk the fields in the same order: custom_mode, then target_system, then base_mode.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Set the base and custom mode of a system. */
public class msg_set_mode extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_SET_MODE = 11;
    public static final int MAVLINK_MSG_LENGTH = 6;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SET_MODE;

    /**
     * Written first as a 4-byte int, so 4 + 1 + 1 gives the MAVLINK_MSG_LENGTH of 6.
     */
    public int custom_mode;
    public byte target_system;
    public byte base_mode;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_SET_MODE;
        packet.payload.putInt(custom_mode);
        packet.payload.putByte(target_system);
        packet.payload.putByte(base_mode);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        custom_mode = payload.getInt();
        target_system = payload.getByte();
        base_mode = payload.getByte();
    }

    public msg_set_mode() {
        msgid = MAVLINK_MSG_ID_SET_MODE;
    }

    /**
     * sysid and compid come from the packet, while msgid is fixed to 11 whatever the packet holds.
     */
    public msg_set_mode(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_SET_MODE;
        unpack(mavLinkPacket.payload);
    }
}
