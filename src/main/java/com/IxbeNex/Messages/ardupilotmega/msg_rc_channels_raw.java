/*
 * Holds the raw RC inputs a vehicle reports: a boot-time stamp, eight 16-bit channels, the port
 * and the signal strength, written into and read from a MAVLinkPacket in the same fixed order.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Raw RC input channels. */
public class msg_rc_channels_raw extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_RC_CHANNELS_RAW = 35;
    /**
     * One 4-byte int, eight 2-byte shorts and two bytes: 4 + 16 + 2 = 22.
     */
    public static final int MAVLINK_MSG_LENGTH = 22;
    private static final long serialVersionUID = MAVLINK_MSG_ID_RC_CHANNELS_RAW;

    /**
     * Milliseconds since boot, unsigned on the wire; as a Java int it turns negative after 2^31
     * ms, about 24.8 days.
     */
    public int time_boot_ms;
    public short chan1_raw;
    public short chan2_raw;
    public short chan3_raw;
    public short chan4_raw;
    public short chan5_raw;
    public short chan6_raw;
    public short chan7_raw;
    public short chan8_raw;
    /**
     * Under MAVLink, port selects a group of eight channels: port 0 carries channels 1 to 8, and
     * port 1 carries channels 9 to 16.
     */
    public byte port;
    /**
     * Unsigned 0 to 255 on the wire; MAVLink uses 255 for an unknown value, which reads back here
     * as -1.
     */
    public byte rssi;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_RC_CHANNELS_RAW;
        packet.payload.putInt(time_boot_ms);
        packet.payload.putShort(chan1_raw);
        packet.payload.putShort(chan2_raw);
        packet.payload.putShort(chan3_raw);
        packet.payload.putShort(chan4_raw);
        packet.payload.putShort(chan5_raw);
        packet.payload.putShort(chan6_raw);
        packet.payload.putShort(chan7_raw);
        packet.payload.putShort(chan8_raw);
        packet.payload.putByte(port);
        packet.payload.putByte(rssi);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // After resetIndex the reads follow pack's order; the int stamp must come first or every
        // channel shifts by four bytes.
        payload.resetIndex();
        time_boot_ms = payload.getInt();
        chan1_raw = payload.getShort();
        chan2_raw = payload.getShort();
        chan3_raw = payload.getShort();
        chan4_raw = payload.getShort();
        chan5_raw = payload.getShort();
        chan6_raw = payload.getShort();
        chan7_raw = payload.getShort();
        chan8_raw = payload.getShort();
        port = payload.getByte();
        rssi = payload.getByte();
    }

    public msg_rc_channels_raw() {
        msgid = MAVLINK_MSG_ID_RC_CHANNELS_RAW;
    }

    /**
     * msgid is fixed to 35 rather than read from the packet; sysid and compid are copied from it
     * before unpack runs.
     */
    public msg_rc_channels_raw(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_RC_CHANNELS_RAW;
        unpack(mavLinkPacket.payload);
    }
}
