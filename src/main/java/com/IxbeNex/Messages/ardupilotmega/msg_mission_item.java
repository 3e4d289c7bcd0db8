/*
 * Moves a mission item between public fields and a MAVLinkPacket: pack writes the seven floats,
 * then the two shorts, then the five bytes, and unpack or the packet constructor reads them back
 * in that order. Under MAVLink, frame names the coordinate frame in which x, y and z are given,
 * and command says what the item does.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** A mission item (also a guided goto with current 2). */
public class msg_mission_item extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_MISSION_ITEM = 39;
    /**
     * Seven 4-byte floats, two 2-byte shorts and five bytes: 28 + 4 + 5 = 37.
     */
    public static final int MAVLINK_MSG_LENGTH = 37;
    private static final long serialVersionUID = MAVLINK_MSG_ID_MISSION_ITEM;

    public float param1;
    public float param2;
    public float param3;
    public float param4;
    /**
     * In a global frame x and y are latitude and longitude in degrees, stored as floats; near 31
     * degrees a float steps by 2^-19 degrees, about 0.2 m, and near 120 degrees by 2^-17, almost 1
     * m.
     */
    public float x;
    public float y;
    public float z;
    /**
     * This is unsigned 16-bit on the wire, so a sequence number above 32767 reads back negative in
     * a Java short.
     */
    public short seq;
    public short command;
    public byte target_system;
    public byte target_component;
    public byte frame;
    public byte current;
    public byte autocontinue;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_MISSION_ITEM;
        packet.payload.putFloat(param1);
        packet.payload.putFloat(param2);
        packet.payload.putFloat(param3);
        packet.payload.putFloat(param4);
        packet.payload.putFloat(x);
        packet.payload.putFloat(y);
        packet.payload.putFloat(z);
        packet.payload.putShort(seq);
        packet.payload.putShort(command);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        packet.payload.putByte(frame);
        packet.payload.putByte(current);
        packet.payload.putByte(autocontinue);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // After resetIndex the reads mirror pack's order; moving any field in one method but not
        // the other garbles every field after it.
        payload.resetIndex();
        param1 = payload.getFloat();
        param2 = payload.getFloat();
        param3 = payload.getFloat();
        param4 = payload.getFloat();
        x = payload.getFloat();
        y = payload.getFloat();
        z = payload.getFloat();
        seq = payload.getShort();
        command = payload.getShort();
        target_system = payload.getByte();
        target_component = payload.getByte();
        frame = payload.getByte();
        current = payload.getByte();
        autocontinue = payload.getByte();
    }

    public msg_mission_item() {
        msgid = MAVLINK_MSG_ID_MISSION_ITEM;
    }

    /**
     * msgid is fixed to 39 rather than taken from the packet; sysid and compid are copied from it
     * before the payload is read.
     */
    public msg_mission_item(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_MISSION_ITEM;
        unpack(mavLinkPacket.payload);
    }
}
