/*
 * Holds one VFR_HUD message (id 74) and converts it to and from a packet. pack writes four floats
 * and then heading and throttle as shorts. unpack reads the same fields back in the same order, so
 * the two methods must stay in step.
 */
package com.IxbeNex.Messages.ardupilotmega;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.MAVLinkPayload;

/** Speeds, heading, throttle, altitude and climb rate. */
public class msg_vfr_hud extends MAVLinkMessage {

    public static final int MAVLINK_MSG_ID_VFR_HUD = 74;
    /**
     * Four 4-byte floats plus two 2-byte shorts: 16 + 4 = 20 bytes, which must equal what pack
     * writes.
     */
    public static final int MAVLINK_MSG_LENGTH = 20;
    private static final long serialVersionUID = MAVLINK_MSG_ID_VFR_HUD;

    public float airspeed;
    public float groundspeed;
    public float alt;
    public float climb;
    public short heading;
    public short throttle;

    @Override
    public MAVLinkPacket pack() {
        MAVLinkPacket packet = new MAVLinkPacket();
        packet.len = MAVLINK_MSG_LENGTH;
        // Every packet built here carries sysid 255 and compid 190, whatever the message object's
        // own sysid and compid hold.
        packet.sysid = 255;
        packet.compid = 190;
        packet.msgid = MAVLINK_MSG_ID_VFR_HUD;
        packet.payload.putFloat(airspeed);
        packet.payload.putFloat(groundspeed);
        packet.payload.putFloat(alt);
        packet.payload.putFloat(climb);
        packet.payload.putShort(heading);
        packet.payload.putShort(throttle);
        return packet;
    }

    @Override
    public void unpack(MAVLinkPayload payload) {
        payload.resetIndex();
        // The read order must mirror pack: airspeed, groundspeed, alt and climb, then heading and
        // throttle.
        airspeed = payload.getFloat();
        groundspeed = payload.getFloat();
        alt = payload.getFloat();
        climb = payload.getFloat();
        heading = payload.getShort();
        throttle = payload.getShort();
    }

    public msg_vfr_hud() {
        msgid = MAVLINK_MSG_ID_VFR_HUD;
    }

    /**
     * Takes sysid and compid from the packet but sets msgid to 74 whatever the packet says, then
     * decodes the payload at once.
     */
    public msg_vfr_hud(MAVLinkPacket mavLinkPacket) {
        this.sysid = mavLinkPacket.sysid;
        this.compid = mavLinkPacket.compid;
        this.msgid = MAVLINK_MSG_ID_VFR_HUD;
        unpack(mavLinkPacket.payload);
    }
}
