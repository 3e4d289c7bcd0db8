/*
 * Holds a parameter report sent by the vehicle: the value, the count and index, the 16-byte name
 * and the type move between the public fields and a MAVLinkPacket in one shared order used by both
 * pack and unpack.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** A parameter value sent by the vehicle. */
public class msg_param_value extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_PARAM_VALUE = 22;
    /**
     * One 4-byte float, two 2-byte shorts, the 16-byte name and one byte: 4 + 2 + 2 + 16 + 1 = 25.
     */
    public static final int MAVLINK_MSG_LENGTH = 25;
    private static final long serialVersionUID = MAVLINK_MSG_ID_PARAM_VALUE;

    public float param_value;
    /**
     * Under MAVLink, param_count is the vehicle's total and param_index is this value's position,
     * so index 41 with a count of 300 is the 42nd of 300; counts above 32767 read back negative.
     */
    public short param_count;
    public short param_index;
    public byte[] param_id = new byte[16];
    public byte param_type;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_PARAM_VALUE;
        packet.payload.putFloat(param_value);
        packet.payload.putShort(param_count);
        packet.payload.putShort(param_index);
        for (int i = 0; i < param_id.length; i++)
            packet.payload.putByte(param_id[i]);
        packet.payload.putByte(param_type);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        param_value = payload.getFloat();
        param_count = payload.getShort();
        param_index = payload.getShort();
        for (int i = 0; i < param_id.length; i++)
            param_id[i] = payload.getByte();
        param_type = payload.getByte();
    }

    public msg_param_value() {
        msgid = MAVLINK_MSG_ID_PARAM_VALUE;
    }

    public msg_param_value(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_PARAM_VALUE;
        unpack(mavLinkPacket.payload);
    }

    public void setParam_Id(String id) {
        putChars(param_id, id);
    }

    /**
     * getChars stops at the first zero byte, or at the array's end if there is none, so a full
     * 16-character name still reads back whole.
     */
    public String getParam_Id() {
        return getChars(param_id);
    }
}
