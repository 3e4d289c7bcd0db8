/*
 * Carries a system's status report in 31 payload bytes: sensor bit sets, load, battery voltage,
 * current and remaining charge, and link error counters. pack copies the fields into a new packet
 * stamped system 255, component 190, and unpack reads them back. Both follow the same order of
 * three ints, nine shorts and one byte, and that order is the wire layout.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** System status: sensors, load, battery and link errors. */
public class msg_sys_status extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_SYS_STATUS = 1;
    /**
     * 31 = 3 × 4 (sensor ints) + 9 × 2 (shorts) + 1 (battery_remaining).
     */
    public static final int MAVLINK_MSG_LENGTH = 31;
    private static final long serialVersionUID = MAVLINK_MSG_ID_SYS_STATUS;

    /**
     * Each of the three ints is read as a whole 32-bit word, so a set top bit gives a negative
     * Java value. Test bits with masks rather than by comparing sizes.
     */
    public int onboard_control_sensors_present;
    public int onboard_control_sensors_enabled;
    public int onboard_control_sensors_health;
    public short load;
    public short voltage_battery;
    public short current_battery;
    public short drop_rate_comm;
    public short errors_comm;
    public short errors_count1;
    public short errors_count2;
    public short errors_count3;
    public short errors_count4;
    /**
     * A Java byte is signed, so a wire value above 127 reads as negative. Use & 0xff to get
     * 0..255.
     */
    public byte battery_remaining;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_SYS_STATUS;
        packet.payload.putInt(onboard_control_sensors_present);
        packet.payload.putInt(onboard_control_sensors_enabled);
        packet.payload.putInt(onboard_control_sensors_health);
        packet.payload.putShort(load);
        packet.payload.putShort(voltage_battery);
        packet.payload.putShort(current_battery);
        packet.payload.putShort(drop_rate_comm);
        packet.payload.putShort(errors_comm);
        packet.payload.putShort(errors_count1);
        packet.payload.putShort(errors_count2);
        packet.payload.putShort(errors_count3);
        packet.payload.putShort(errors_count4);
        packet.payload.putByte(battery_remaining);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Without this reset, the reads would continue from wherever the payload's index was last
        // left.
        payload.resetIndex();
        onboard_control_sensors_present = payload.getInt();
        onboard_control_sensors_enabled = payload.getInt();
        onboard_control_sensors_health = payload.getInt();
        load = payload.getShort();
        voltage_battery = payload.getShort();
        current_battery = payload.getShort();
        drop_rate_comm = payload.getShort();
        errors_comm = payload.getShort();
        errors_count1 = payload.getShort();
        errors_count2 = payload.getShort();
        errors_count3 = payload.getShort();
        errors_count4 = payload.getShort();
        battery_remaining = payload.getByte();
    }

    public msg_sys_status() {
        msgid = MAVLINK_MSG_ID_SYS_STATUS;
    }

    public msg_sys_status(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_SYS_STATUS;
        unpack(mavLinkPacket.payload);
    }
}
