package com.IxbeNex;

import com.IxbeNex.Messages.CRC;
import com.IxbeNex.Messages.MAVLinkPacket;

/** Byte-at-a-time parser of MAVLink v1 frames. */
public class Parser {

    /** Counters of the frames seen since the last reset. */
    public static class Stats {
        public int receivedPacketCount;
        public int crcErrorCount;

        public void mavlinkResetStats() {
            receivedPacketCount = 0;
            crcErrorCount = 0;
        }
    }

    public Stats stats = new Stats();
    // 0 wait for STX, 1 len, 2 seq, 3 sysid, 4 compid, 5 msgid, 6 payload, 7 crc lo, 8 crc hi
    private int state;
    private int crcLo;
    private MAVLinkPacket packet;

    /**
     * Feeds one byte (0..255). Returns the packet when it completes a frame with a good CRC,
     * else null. A frame with a bad CRC or an unknown msgid is dropped.
     */
    public MAVLinkPacket mavlink_parse_char(int c) {
        switch (state) {
        case 0:
            if (c == MAVLinkPacket.MAVLINK_STX) {
                packet = new MAVLinkPacket();
                state = 1;
            }
            break;
        case 1:
            packet.len = c;
            state = 2;
            break;
        case 2:
            packet.seq = c;
            state = 3;
            break;
        case 3:
            packet.sysid = c;
            state = 4;
            break;
        case 4:
            packet.compid = c;
            state = 5;
            break;
        case 5:
            packet.msgid = c;
            state = packet.len > 0 ? 6 : 7;
            break;
        case 6:
            packet.payload.putByte((byte) c);
            if (packet.payload.size() == packet.len)
                state = 7;
            break;
        case 7:
            crcLo = c;
            state = 8;
            break;
        default:
            state = 0;
            if (CRC.extra(packet.msgid) >= 0 && packet.crc() == (crcLo | c << 8)) {
                stats.receivedPacketCount++;
                return packet;
            }
            stats.crcErrorCount++;
        }
        return null;
    }
}
