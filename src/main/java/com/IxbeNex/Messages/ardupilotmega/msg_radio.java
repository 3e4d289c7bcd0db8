/*
 * Represents telemetry radio status: two 16-bit counters followed by five single bytes, packed
 * into and read from a MAVLinkPacket in the same order.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Telemetry radio status. */
public class msg_radio extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_RADIO = 166;
    /**
     * Two 2-byte shorts and five bytes: 4 + 5 = 9.
     */
    public static final int MAVLINK_MSG_LENGTH = 9;
    private static final long serialVersionUID = MAVLINK_MSG_ID_RADIO;

    /**
     * Under MAVLink, rxerrors counts receive errors and fixed counts packets that error correction
     * repaired.
     */
    public short rxerrors;
    public short fixed;
    /**
     * These are unsigned on the wire but Java bytes are signed, so an rssi of 200 reads as -56;
     * (rssi & 0xff) gives 200 back.
     */
    public byte rssi;
    public byte remrssi;
    public byte txbuf;
    public byte noise;
    public byte remnoise;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_RADIO;
        packet.payload.putShort(rxerrors);
        packet.payload.putShort(fixed);
        packet.payload.putByte(rssi);
        packet.payload.putByte(remrssi);
        packet.payload.putByte(txbuf);
        packet.payload.putByte(noise);
        packet.payload.putByte(remnoise);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // After resetIndex the reads follow pack's order, shorts first, then the five bytes.
        payload.resetIndex();
        rxerrors = payload.getShort();
        fixed = payload.getShort();
        rssi = payload.getByte();
        remrssi = payload.getByte();
        txbuf = payload.getByte();
        noise = payload.getByte();
        remnoise = payload.getByte();
    }

    public msg_radio() {
        msgid = MAVLINK_MSG_ID_RADIO;
    }

    /**
     * msgid is fixed to 166 rather than read from the packet; sysid and compid are copied from it.
     */
    public msg_radio(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_RADIO;
        unpack(mavLinkPacket.payload);
    }
}
