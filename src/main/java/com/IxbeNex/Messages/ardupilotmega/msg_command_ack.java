/*
 * Command result message, id 77: a 16-bit command number followed by one result byte. pack and
 * unpack write and read the two fields in the same order, 3 bytes in all.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Result of a command. */
public class msg_command_ack extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_COMMAND_ACK = 77;
    /**
     * 2 bytes for the short plus 1 for the byte.
     */
    public static final int MAVLINK_MSG_LENGTH = 3;
    private static final long serialVersionUID = MAVLINK_MSG_ID_COMMAND_ACK;

    public short command;
    public byte result;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_COMMAND_ACK;
        // command first, then result; unpack depends on this order.
        packet.payload.putShort(command);
        packet.payload.putByte(result);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds the shared index before reading, as every unpack does.
        payload.resetIndex();
        command = payload.getShort();
        result = payload.getByte();
    }

    public msg_command_ack() {
        msgid = MAVLINK_MSG_ID_COMMAND_ACK;
    }

    /**
     * Copies the sender ids from the packet, then decodes its payload.
     */
    public msg_command_ack(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_COMMAND_ACK;
        unpack(mavLinkPacket.payload);
    }
}
