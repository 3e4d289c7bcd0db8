package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
 * 
 * ** Fish finder data
 *
 */
public class msg_fish_data extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_FISH_DATA = 177;
    /**
     * Payload size: 10 start_val and 10 end_val shorts at 2 bytes each (40 bytes), plus tem and
     * deep (4) and solu (1), which gives 45. Change this with any field.
     */
    public static final int MAVLINK_MSG_FISH_LEN = 45;
    private static final long serialVersionUID = MAVLINK_MSG_ID_FISH_DATA;
    public short[] start_val = new short[10];
    public short[] end_val = new short[10];
    public short tem;
    public short deep;
    public byte solu;


    /**
     * Generates the payload for a mavlink message for a message of this type
     *
     * @return
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_FISH_LEN;

        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_FISH_DATA;

        // The write order here must match unpack exactly. The payload carries no field tags, so a
        // reorder shifts every later value.
        for (short i = 0; i < start_val.length; i++) {
            packet.payload.putShort(start_val[i]);
        }

        for (short i = 0; i < end_val.length; i++) {
            packet.payload.putShort(end_val[i]);
        }

        packet.payload.putShort(tem);
        packet.payload.putShort(deep);
        packet.payload.putByte(solu);

        return packet;
    }

    /**
     * Decode a fish message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        // Message fields
        for (short i = 0; i < start_val.length; i++) {
            start_val[i] = payload.getShort();
        }

        for (short i = 0; i < end_val.length; i++) {
            end_val[i] = payload.getShort();
        }


        tem = payload.getShort();
        deep = payload.getShort();
        solu = payload.getByte();

    }

    /**
     * Constructor for a new message, just initializes the msgid
     */
    public msg_fish_data() {
        msgid = MAVLINK_MSG_ID_FISH_DATA;
    }

    /**
     * Constructor for a new message, initializes everything
     *
     * @param mavLinkPacket
     */
    public msg_fish_data(MAVLinkPacket mavLinkPacket) {
        // Keeps the sender's ids from the packet. pack, by contrast, always writes sysid 255 and
        // compid 190.
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_FISH_DATA;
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
