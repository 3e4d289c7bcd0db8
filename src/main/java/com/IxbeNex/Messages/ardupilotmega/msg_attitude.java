/*
 * ATTIUTDE message with id 30: a boot time in milliseconds followed by six floats. pack writes the
 * fields into a new packet and the packet constructor reads them back in the same order. The order
 * fixes the byte layout, 4 + 6×4 = 28 bytes.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Attitude in radians and rates in radians per second. */
public class msg_attitude extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_ATTITUDE = 30;
    /**
     * Must equal the bytes pack puts: one int and six floats, 28.
     */
    public static final int MAVLINK_MSG_LENGTH = 28;
    private static final long serialVersionUID = MAVLINK_MSG_ID_ATTITUDE;

    public int time_boot_ms;
    public float roll;
    public float pitch;
    public float yaw;
    public float rollspeed;
    public float pitchspeed;
    public float yawspeed;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        // pack always stamps sender ids 255 and 190, whatever this object's sysid and compid hold.
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_ATTITUDE;
        // This put order is the wire layout; unpack reads in exactly the same sequence.
        packet.payload.putInt(time_boot_ms);
        packet.payload.putFloat(roll);
        packet.payload.putFloat(pitch);
        packet.payload.putFloat(yaw);
        packet.payload.putFloat(rollspeed);
        packet.payload.putFloat(pitchspeed);
        packet.payload.putFloat(yawspeed);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        // Rewinds first, so decoding starts at byte 0 even after a checksum or encode has read the
        // payload.
        payload.resetIndex();
        time_boot_ms = payload.getInt();
        roll = payload.getFloat();
        pitch = payload.getFloat();
        yaw = payload.getFloat();
        rollspeed = payload.getFloat();
        pitchspeed = payload.getFloat();
        yawspeed = payload.getFloat();
    }

    public msg_attitude() {
        msgid = MAVLINK_MSG_ID_ATTITUDE;
    }

    /**
     * Takes sysid and compid from the received packet and decodes its payload at once.
     */
    public msg_attitude(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_ATTITUDE;
        unpack(mavLinkPacket.payload);
    }
}
