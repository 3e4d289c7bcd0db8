/*
 * One MAVLink v1 frame. Message classes fill its header fields and payload in pack, encodePacket
 * lays the frame out as bytes with its checksum, and unpack picks the message class by msgid and
 * decodes the payload into it. crc, encodePacket and each message's unpack all move the payload's
 * single read index and reset it first.
 */
package com.IxbeNex.Messages;

import com.IxbeNex.Messages.ardupilotmega.*;

/** One MAVLink v1 frame: header, payload and its encoding. */
public class MAVLinkPacket {

    public static final int MAVLINK_STX = 0xFE;
    /**
     * Number of payload bytes sent and checksummed; it must match what was put into payload.
     */
    public int len;
    /**
     * Stays 0 unless the sender sets it; message pack methods do not touch it.
     */
    public int seq;
    public int sysid;
    public int compid;
    public int msgid;
    public MAVLinkPayload payload = new MAVLinkPayload();

    /** X.25 checksum over len..payload, then the message's CRC_EXTRA byte. */
    public int crc() {
        CRC c = new CRC();
        c.update(len);
        c.update(seq);
        c.update(sysid);
        c.update(compid);
        c.update(msgid);
        // Rewinds the shared read index, so the checksum always starts at the first payload byte.
        payload.resetIndex();
        for (int i = 0; i < len; i++)
            c.update(payload.getByte());
        // CRC_EXTRA is added after the payload, so a sender and receiver that disagree on a
        // message's layout get different checksums.
        c.update(CRC.extra(msgid));
        return c.get();
    }

    /** Bytes on the wire: FE len seq sysid compid msgid payload crcLo crcHi. */
    public byte[] encodePacket() {
        // Six header bytes, the payload and two checksum bytes. For example, attitude (len 28)
        // gives 36 bytes with the checksum at 34 and 35.
        byte[] b = new byte[len + 8];
        b[0] = (byte) MAVLINK_STX;
        b[1] = (byte) len;
        b[2] = (byte) seq;
        b[3] = (byte) sysid;
        b[4] = (byte) compid;
        b[5] = (byte) msgid;
        payload.resetIndex();
        for (int i = 0; i < len; i++)
            b[6 + i] = payload.getByte();
        // crc() resets and rereads the payload, so it gives the same result after the copy above.
        int crc = crc();
        // The checksum goes low byte first.
        b[len + 6] = (byte) crc;
        b[len + 7] = (byte) (crc >> 8);
        return b;
    }

    /** The message for msgid, null for an unknown id. */
    public MAVLinkMessage unpack() {
        // Every branch hands this packet to the message's constructor, which copies sysid and
        // compid and decodes the payload.
        switch (msgid) {
        case msg_heartbeat.MAVLINK_MSG_ID_HEARTBEAT:
            return new msg_heartbeat(this);
        case msg_sys_status.MAVLINK_MSG_ID_SYS_STATUS:
            return new msg_sys_status(this);
        case msg_set_mode.MAVLINK_MSG_ID_SET_MODE:
            return new msg_set_mode(this);
        case msg_param_request_read.MAVLINK_MSG_ID_PARAM_REQUEST_READ:
            return new msg_param_request_read(this);
        case msg_param_value.MAVLINK_MSG_ID_PARAM_VALUE:
            return new msg_param_value(this);
        case msg_param_set.MAVLINK_MSG_ID_PARAM_SET:
            return new msg_param_set(this);
        case msg_gps_raw_int.MAVLINK_MSG_ID_GPS_RAW_INT:
            return new msg_gps_raw_int(this);
        case msg_raw_imu.MAVLINK_MSG_ID_RAW_IMU:
            return new msg_raw_imu(this);
        case msg_attitude.MAVLINK_MSG_ID_ATTITUDE:
            return new msg_attitude(this);
        case msg_rc_channels_raw.MAVLINK_MSG_ID_RC_CHANNELS_RAW:
            return new msg_rc_channels_raw(this);
        case msg_servo_output_raw.MAVLINK_MSG_ID_SERVO_OUTPUT_RAW:
            return new msg_servo_output_raw(this);
        case msg_mission_item.MAVLINK_MSG_ID_MISSION_ITEM:
            return new msg_mission_item(this);
        case msg_request_data_stream.MAVLINK_MSG_ID_REQUEST_DATA_STREAM:
            return new msg_request_data_stream(this);
        case msg_rc_channels_override.MAVLINK_MSG_ID_RC_CHANNELS_OVERRIDE:
            return new msg_rc_channels_override(this);
        case msg_vfr_hud.MAVLINK_MSG_ID_VFR_HUD:
            return new msg_vfr_hud(this);
        case msg_command_long.MAVLINK_MSG_ID_COMMAND_LONG:
            return new msg_command_long(this);
        case msg_command_ack.MAVLINK_MSG_ID_COMMAND_ACK:
            return new msg_command_ack(this);
        case msg_radio.MAVLINK_MSG_ID_RADIO:
            return new msg_radio(this);
        case msg_fish_data.MAVLINK_MSG_ID_FISH_DATA:
            return new msg_fish_data(this);
        case msg_fish_param.MAVLINK_MSG_ID_FISH_PARAM:
            return new msg_fish_param(this);
        case msg_sample_point_t.MAVLINK_MSG_ID_SAMPLE_POINTS:
            return new msg_sample_point_t(this);
        case msg_sample_current.MAVLINK_MSG_ID_SAMPLE_CURRENT:
            return new msg_sample_current(this);
        default:
            // Ids with no case here give null, so callers must check for it.
            return null;
        }
    }
}
