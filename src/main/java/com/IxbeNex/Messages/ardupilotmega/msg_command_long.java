/*
 * Carries a command with seven float parameters between the app and a vehicle. pack copies the
 * public fields into a new MAVLinkPacket in one fixed order, and unpack, which the packet
 * constructor also calls, reads them back in that same order. The field order, MAVLINK_MSG_LENGTH
 * and the id must stay in step, because pack and unpack share this single layout.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** A command with up to seven parameters. */
public class msg_command_long extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_COMMAND_LONG = 76;
    /**
     * This is the sum of the fields' Java sizes: seven 4-byte floats, one 2-byte short and three
     * bytes give 28 + 2 + 3 = 33.
     */
    public static final int MAVLINK_MSG_LENGTH = 33;
    private static final long serialVersionUID = MAVLINK_MSG_ID_COMMAND_LONG;

    public float param1;
    public float param2;
    public float param3;
    public float param4;
    public float param5;
    public float param6;
    public float param7;
    public short command;
    public byte target_system;
    public byte target_component;
    public byte confirmation;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        // Every packed command goes out as system 255, component 190, whatever this message's own
        // sysid and compid fields hold.
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_COMMAND_LONG;
        packet.payload.putFloat(param1);
        packet.payload.putFloat(param2);
        packet.payload.putFloat(param3);
        packet.payload.putFloat(param4);
        packet.payload.putFloat(param5);
        packet.payload.putFloat(param6);
        packet.payload.putFloat(param7);
        packet.payload.putShort(command);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        packet.payload.putByte(confirmation);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // After resetIndex the reads follow pack's write order exactly; swapping two lines here or
        // in pack shifts every later field.
        payload.resetIndex();
        param1 = payload.getFloat();
        param2 = payload.getFloat();
        param3 = payload.getFloat();
        param4 = payload.getFloat();
        param5 = payload.getFloat();
        param6 = payload.getFloat();
        param7 = payload.getFloat();
        command = payload.getShort();
        target_system = payload.getByte();
        target_component = payload.getByte();
        confirmation = payload.getByte();
    }

    public msg_command_long() {
        msgid = MAVLINK_MSG_ID_COMMAND_LONG;
    }

    /**
     * msgid comes from the constant, not from the packet, so the caller must pick this class only
     * for packets whose id is 76.
     */
    public msg_command_long(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_COMMAND_LONG;
        unpack(mavLinkPacket.payload);
    }
}
