package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
 * 
 * * Current
 */
public class msg_sample_current extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_SAMPLE_CURRENT = 181;
    /**
     * Payload is an 8-byte time, three 4-byte values and three single bytes, so 8 + 12 + 3 = 23.
     */
    public static final int MAVLINK_MSG_LENGTH = 23;

    private static final long serialVersionUID = MAVLINK_MSG_ID_SAMPLE_CURRENT;
    public long time;
    public float lat;
    public float lng;
    public float water_v;
    public byte wp_n;
    public byte water_n;
    public byte depth;


    /**
     * Generates the payload for a mavlink message for a message of this type
     *
     * @return
     */
    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;

        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_SAMPLE_CURRENT;

        // The same scaling that unpack undoes.
        packet.payload.putLong(time * 1000);
        packet.payload.putInt((int) (lat * 1e7));
        packet.payload.putInt((int) (lng * 1e7));
        packet.payload.putInt((int) water_v);
        packet.payload.putByte(wp_n);
        packet.payload.putByte(water_n);
        packet.payload.putByte(depth);

        return packet;
    }

    /**
     * Decode a sample_current message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        // Integer division drops the last three digits, so 1712345 becomes 1712.
        time = payload.getLong() / 1000;

        // Reads a scaled int, not a float, and divides by 1e7, so 225000000 becomes 22.5.
        lat = (float) (payload.getInt() / 1e7);
        lng = (float) (payload.getInt() / 1e7);

        // water_v is read as an int with no scaling, unlike lat and lng.
        water_v =payload.getInt();
        wp_n =payload.getByte();
        water_n =payload.getByte();
        depth =payload.getByte();


    }

    public msg_sample_current(){
        this.msgid = MAVLINK_MSG_ID_SAMPLE_CURRENT;
    }

    /**
     * Constructor for a new message, initializes everything
     *
     * @param mavLinkPacket
     */
    public msg_sample_current(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_SAMPLE_CURRENT;
        unpack(mavLinkPacket.payload);
    }

}
