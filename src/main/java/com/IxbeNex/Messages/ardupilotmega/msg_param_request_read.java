/*
 * Builds and parses a request for one vehicle parameter. The 16-byte param_id is written and read
 * byte by byte after the index and the two targets, and setParam_Id and getParam_Id convert it to
 * and from a String through MAVLinkMessage's char-field helpers.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Request one parameter by id or index. */
public class msg_param_request_read extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_PARAM_REQUEST_READ = 20;
    /**
     * One 2-byte short, two bytes and the 16-byte name: 2 + 1 + 1 + 16 = 20.
     */
    public static final int MAVLINK_MSG_LENGTH = 20;
    private static final long serialVersionUID = MAVLINK_MSG_ID_PARAM_REQUEST_READ;

    /**
     * In MAVLink an index of -1 tells the vehicle to look the parameter up by param_id instead.
     */
    public short param_index;
    public byte target_system;
    public byte target_component;
    /**
     * Both pack and unpack loop over this array's length, so putting an array of another size here
     * changes the payload size.
     */
    public byte[] param_id = new byte[16];

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_PARAM_REQUEST_READ;
        packet.payload.putShort(param_index);
        packet.payload.putByte(target_system);
        packet.payload.putByte(target_component);
        for (int i = 0; i < param_id.length; i++)
            packet.payload.putByte(param_id[i]);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        param_index = payload.getShort();
        target_system = payload.getByte();
        target_component = payload.getByte();
        for (int i = 0; i < param_id.length; i++)
            param_id[i] = payload.getByte();
    }

    public msg_param_request_read() {
        msgid = MAVLINK_MSG_ID_PARAM_REQUEST_READ;
    }

    public msg_param_request_read(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_PARAM_REQUEST_READ;
        unpack(mavLinkPacket.payload);
    }

    /**
     * Overwrites param_id in place: a 13-character id leaves three zero bytes, and an id longer
     * than 16 characters is cut after the 16th.
     */
    public void setParam_Id(String id) {
        putChars(param_id, id);
    }

    /**
     * Stops at the first zero byte, or after all 16 bytes if there is none.
     */
    public String getParam_Id() {
        return getChars(param_id);
    }
}
