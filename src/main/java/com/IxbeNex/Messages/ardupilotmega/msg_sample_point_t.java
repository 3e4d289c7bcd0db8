package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/**
 * 
 * * grab sample location
 */
public class msg_sample_point_t extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_SAMPLE_POINTS = 179;
    /**
     * Same 23-byte layout as msg_sample_current: 8 + 4×3 + 3.
     */
    public static final int MAVLINK_MSG_LENGTH = 23;

    private static final long serialVersionUID = MAVLINK_MSG_ID_SAMPLE_POINTS;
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
        packet.msgid = MAVLINK_MSG_ID_SAMPLE_POINTS;

        // The same scaling that unpack undoes.
        packet.payload.putLong(time * 1000);
        packet.payload.putInt((int) (lat * 1e7));
        packet.payload.putInt((int) (lng * 1e7));
        packet.payload.putInt((int) (water_v * 1000));
        packet.payload.putByte(wp_n);
        packet.payload.putByte(water_n);
        packet.payload.putByte(depth);

        return packet;
    }

    /**
     * Decode a sample_point message into this class fields
     *
     * @param payload The message to decode
     */
    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();

        // Integer division drops the last three digits, so 1712345 becomes 1712.
        time = payload.getLong() / 1000;

        // Reads a scaled int and divides by 1e7, so 225000000 becomes 22.5.
        lat = (float) (payload.getInt() / 1e7);
        lng = (float) (payload.getInt() / 1e7);

        // Thousandths, so 12345 becomes 12.345.
        water_v =payload.getInt()/1000f;
        wp_n =payload.getByte();
        water_n =payload.getByte();
        depth =payload.getByte();


    }

    public msg_sample_point_t(){
        this.msgid = MAVLINK_MSG_ID_SAMPLE_POINTS;
    }



    /**
     * Constructor for a new message, initializes everything
     *
     * @param mavLinkPacket
     */
    public msg_sample_point_t(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_SAMPLE_POINTS;
        unpack(mavLinkPacket.payload);
    }

}
