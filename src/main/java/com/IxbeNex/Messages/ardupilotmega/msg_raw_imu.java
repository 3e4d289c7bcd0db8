/*
 * Carries raw accelerometer, gyro and magnetometer readings: pack writes the 8-byte timestamp and
 * then nine shorts into a MAVLinkPacket, and unpack, also called by the packet constructor, reads
 * them back in the same order.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Raw accelerometer, gyro and magnetometer readings. */
public class msg_raw_imu extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_RAW_IMU = 27;
    /**
     * One 8-byte long and nine 2-byte shorts: 8 + 18 = 26.
     */
    public static final int MAVLINK_MSG_LENGTH = 26;
    private static final long serialVersionUID = MAVLINK_MSG_ID_RAW_IMU;

    /**
     * A timestamp in microseconds; the full 8 bytes are kept, so it does not wrap the way a 32-bit
     * millisecond counter would.
     */
    public long time_usec;
    /**
     * The nine readings are raw sensor values in the range -32768 to 32767; nothing here scales
     * them to physical units.
     */
    public short xacc;
    public short yacc;
    public short zacc;
    public short xgyro;
    public short ygyro;
    public short zgyro;
    public short xmag;
    public short ymag;
    public short zmag;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_RAW_IMU;
        packet.payload.putLong(time_usec);
        packet.payload.putShort(xacc);
        packet.payload.putShort(yacc);
        packet.payload.putShort(zacc);
        packet.payload.putShort(xgyro);
        packet.payload.putShort(ygyro);
        packet.payload.putShort(zgyro);
        packet.payload.putShort(xmag);
        packet.payload.putShort(ymag);
        packet.payload.putShort(zmag);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // After resetIndex the reads mirror pack's order; the x, y, z order within each sensor
        // must match on both sides.
        payload.resetIndex();
        time_usec = payload.getLong();
        xacc = payload.getShort();
        yacc = payload.getShort();
        zacc = payload.getShort();
        xgyro = payload.getShort();
        ygyro = payload.getShort();
        zgyro = payload.getShort();
        xmag = payload.getShort();
        ymag = payload.getShort();
        zmag = payload.getShort();
    }

    public msg_raw_imu() {
        msgid = MAVLINK_MSG_ID_RAW_IMU;
    }

    /**
     * msgid is fixed to 27 and is not taken from the packet; sysid and compid are copied from it
     * before the payload is read.
     */
    public msg_raw_imu(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_RAW_IMU;
        unpack(mavLinkPacket.payload);
    }
}
