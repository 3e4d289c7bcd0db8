package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
 *
 * ** Fish finder parameter command
 *
 */
public class msg_fish_param extends MAVLinkMessage{

    public static final int MAVLINK_MSG_ID_FISH_PARAM = 178;
    /**
     * Payload is two shorts, cmd then value, at 2 bytes each, so 4 bytes.
     */
    public static final int MAVLINK_MSG_FISH_LEN = 4;
    private static final long serialVersionUID = MAVLINK_MSG_ID_FISH_PARAM;


    public short cmd;

    public short value;


    /**
     * Generates the payload for a mavlink message for a message of this type
     * @return
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_FISH_LEN;

        // Every packed message gets sysid 255 and compid 190, whatever this object's own sysid and
        // compid hold.
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_FISH_PARAM;

        // cmd must stay first and value second, in the same order unpack reads them.
        packet.payload.putShort(cmd);
        packet.payload.putShort(value);

        return packet;
    }

    /**
     * Decode a fish message into this class fields
     *
     * @param payload
     *            The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        // Message fields
        cmd =payload.getShort();
        value=payload.getShort();




    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_fish_param() {
        this.msgid = MAVLINK_MSG_ID_FISH_PARAM;
    }

    /**
     * Constructor for a new message, initializes everything
     */
    public msg_fish_param(MAVLinkPacket mavLinkPacket)
    {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_FISH_PARAM;
        unpack(mavLinkPacket.payload);
    }



    /**
     * Returns an empty string
     */
    @Override
    public String toString() {
        return "";
    }

}
