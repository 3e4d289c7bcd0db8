package com.IxbeNex.Messages;

import java.util.Arrays;

/** X.25 (CRC-16/MCRF4XX) checksum, and the CRC_EXTRA byte of each known message id. */
public class CRC {

    private static final int[] EXTRA = new int[256];

    static {
        Arrays.fill(EXTRA, -1);
        int[] t = {0, 50, 1, 124, 11, 89, 20, 214, 22, 220, 23, 168, 24, 24, 27, 144, 30, 39, 35, 244,
                36, 222, 39, 254, 66, 148, 70, 124, 74, 20, 76, 152, 77, 143, 166, 21,
                177, 0, 178, 0, 179, 0, 181, 0};
        for (int i = 0; i < t.length; i += 2)
            EXTRA[t[i]] = t[i + 1];
    }

    private int crc = 0xffff;

    /** CRC_EXTRA of a message id, -1 for an unknown id. */
    public static int extra(int msgid) {
        return EXTRA[msgid & 0xff];
    }

    public void update(int b) {
        int t = (b ^ crc) & 0xff;
        t = (t ^ (t << 4)) & 0xff;
        crc = ((crc >> 8) ^ (t << 8) ^ (t << 3) ^ (t >> 4)) & 0xffff;
    }

    public int get() {
        return crc;
    }
}
