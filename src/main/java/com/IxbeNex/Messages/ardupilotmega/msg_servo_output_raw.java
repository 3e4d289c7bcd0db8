/*
 * Holds one frame of raw outputs for eight servo channels, plus a timestamp and a port number.
 * pack writes them into a new packet and unpack reads them back from a payload. Both use the same
 * field order, which fixes the 21-byte wire layout.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Raw servo outputs. */
public class msg_servo_output_raw extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_SERVO_OUTPUT_RAW = 36;
    /**
     * 21 = 4 (time_usec) + 8 × 2 (servo shorts) + 1 (port). Adding or resizing a field means
     * changing this value, pack and unpack together.
     */
    public static final int MAVLINK_MSG_LENGTH = 21;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;

    public int time_usec;
    /**
     * A Java short is signed, so a channel value above 32767 would read back negative. Pulse
     * widths such as 1500 fit unchanged.
     */
    public short servo1_raw;
    public short servo2_raw;
    public short servo3_raw;
    public short servo4_raw;
    public short servo5_raw;
    public short servo6_raw;
    public short servo7_raw;
    public short servo8_raw;
    public byte port;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        // pack stamps each packet as system 255, component 190. A sender speaking as another
        // system must overwrite sysid and compid after calling pack.
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;
        packet.payload.putInt(time_usec);
        packet.payload.putShort(servo1_raw);
        packet.payload.putShort(servo2_raw);
        packet.payload.putShort(servo3_raw);
        packet.payload.putShort(servo4_raw);
        packet.payload.putShort(servo5_raw);
        packet.payload.putShort(servo6_raw);
        packet.payload.putShort(servo7_raw);
        packet.payload.putShort(servo8_raw);
        packet.payload.putByte(port);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Resetting first makes unpack read from the start of the payload, even if the payload was
        // already read or written.
        payload.resetIndex();
        time_usec = payload.getInt();
        servo1_raw = payload.getShort();
        servo2_raw = payload.getShort();
        servo3_raw = payload.getShort();
        servo4_raw = payload.getShort();
        servo5_raw = payload.getShort();
        servo6_raw = payload.getShort();
        servo7_raw = payload.getShort();
        servo8_raw = payload.getShort();
        port = payload.getByte();
    }

    public msg_servo_output_raw() {
        msgid = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;
    }

    public msg_servo_output_raw(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_SERVO_OUTPUT_RAW;
        unpack(mavLinkPacket.payload);
    }
}
