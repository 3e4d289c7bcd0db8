/*
 * Writes or reads a parameter-set message: the float value, the two target bytes, the 16-byte name
 * and the type byte go into a MAVLinkPacket in that order, and unpack reads them back the same
 * way.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Set a parameter value. */
public class msg_param_set extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_PARAM_SET = 23;
    /**
     * One 4-byte float, two bytes, the 16-byte name and one type byte: 4 + 1 + 1 + 16 + 1 = 23.
     */
    public static final int MAVLINK_MSG_LENGTH = 23;
    private static final long serialVersionUID = MAVLINK_MSG_ID_PARAM_SET;

    /**
     * The value always travels as a float; under MAVLink, param_type tells the vehicle which type
     * to store it as.
     */
    public float param_value;
    public byte target_system;
    public byte target_component;
    public byte[] param_id = new byte[16];
    public byte param_type;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_PARAM_SET;
        packet.payload.putFloat(param_value);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        // The name is copied byte by byte, so all 16 bytes, including the zero padding, reach the
        // payload.
        for (int i = 0; i < param_id.length; i++)
            packet.payload.putByte(param_id[i]);
        packet.payload.putByte(param_type);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        param_value = payload.getFloat();
        target_system = payload.getByte();
        target_component = payload.getByte();
        for (int i = 0; i < param_id.length; i++)
            param_id[i] = payload.getByte();
        param_type = payload.getByte();
    }

    public msg_param_set() {
        msgid = MAVLINK_MSG_ID_PARAM_SET;
    }

    public msg_param_set(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_PARAM_SET;
        unpack(mavLinkPacket.payload);
    }

    /**
     * putChars casts each char to a byte, so only its low 8 bits survive; ASCII names pass through
     * unchanged.
     */
    public void setParam_Id(String id) {
        putChars(param_id, id);
    }

    public String getParam_Id() {
        return getChars(param_id);
    }
}
