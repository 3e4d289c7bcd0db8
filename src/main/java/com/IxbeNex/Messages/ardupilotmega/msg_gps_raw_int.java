/*
 * Maps a raw GPS report to public fields and back: pack writes them into a new MAVLinkPacket,
 * widest types first, and unpack, also reached through the packet constructor, reads them in the
 * same order.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Raw GPS position and fix. */
public class msg_gps_raw_int extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_GPS_RAW_INT = 24;
    /**
     * One 8-byte long, three 4-byte ints, four 2-byte shorts and two bytes: 8 + 12 + 8 + 2 = 30.
     */
    public static final int MAVLINK_MSG_LENGTH = 30;
    private static final long serialVersionUID = MAVLINK_MSG_ID_GPS_RAW_INT;

    public long time_usec;
    /**
     * Under MAVLink, lat and lon are degrees times 10^7, so 31.5 degrees is 315000000, and even
     * 180 degrees (1800000000) fits an int; divide by 1e7 before passing the value to
     * ConvertUtil.convertToSexagesimal.
     */
    public int lat;
    public int lon;
    public int alt;
    public short eph;
    public short epv;
    public short vel;
    public short cog;
    public byte fix_type;
    /**
     * Java bytes are signed, so any value above 127 reads back negative; mask it with 0xff to get
     * the 0 to 255 range.
     */
    public byte satellites_visible;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_GPS_RAW_INT;
        packet.payload.putLong(time_usec);
        packet.payload.putInt(lat);
        packet.payload.putInt(lon);
        packet.payload.putInt(alt);
        packet.payload.putShort(eph);
        packet.payload.putShort(epv);
        packet.payload.putShort(vel);
        packet.payload.putShort(cog);
        packet.payload.putByte(fix_type);
        packet.payload.putByte(satellites_visible);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        time_usec = payload.getLong();
        lat = payload.getInt();
        lon = payload.getInt();
        alt = payload.getInt();
        eph = payload.getShort();
        epv = payload.getShort();
        vel = payload.getShort();
        cog = payload.getShort();
        fix_type = payload.getByte();
        satellites_visible = payload.getByte();
    }

    public msg_gps_raw_int() {
        msgid = MAVLINK_MSG_ID_GPS_RAW_INT;
    }

    /**
     * sysid and compid are copied from the packet, while msgid is fixed, so only packets with id
     * 24 belong here.
     */
    public msg_gps_raw_int(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_GPS_RAW_INT;
        unpack(mavLinkPacket.payload);
    }
}
