package com.IxbeNex.Messages;

import java.io.Serializable;

/** Base of every MAVLink message. */
public abstract class MAVLinkMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    public int sysid;
    public int compid;
    public int msgid;

    public abstract MAVLinkPacket pack();

    public abstract void unpack(MAVLinkPayload payload);

    /** Writes a name into a char[n] field, cut at n and padded with zeros. */
    protected static void putChars(byte[] to, String text) {
        for (int i = 0; i < to.length; i++)
            to[i] = i < text.length() ? (byte) text.charAt(i) : 0;
    }

    /** Reads a char[n] field up to its first zero. */
    protected static String getChars(byte[] from) {
        int n = 0;
        while (n < from.length && from[n] != 0)
            n++;
        return new String(from, 0, n);
    }
}
