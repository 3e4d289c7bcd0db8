/*
 * Fixed 255-byte little-endian buffer. Puts append at the buffer's position, and gets read at a
 * separate index using absolute reads. Reading therefore never disturbs writing, and a message
 * must get its fields in the same order it put them.
 */
package com.IxbeNex.Messages;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Little-endian payload of a MAVLink packet: puts append, gets read from the index. */
public class MAVLinkPayload {

    public static final int MAX_PAYLOAD_SIZE = 255;
    /**
     * Puts past 255 bytes throw BufferOverflowException. Unwritten bytes stay zero, so reading
     * beyond what was put gives zeros.
     */
    private final ByteBuffer buf = ByteBuffer.allocate(MAX_PAYLOAD_SIZE).order(ByteOrder.LITTLE_ENDIAN);
    /**
     * Only resetIndex and the get methods move this index.
     */
    private int index;

    /** Number of bytes put. */
    public int size() {
        // The write position, i.e. the bytes put so far.
        return buf.position();
    }

    public void resetIndex() {
        index = 0;
    }

    public byte getByte() {
        // Absolute get: it leaves the buffer's position alone and reads up to the full 255-byte
        // capacity.
        return buf.get(index++);
    }

    public short getShort() {
        short v = buf.getShort(index);
        index += 2;
        return v;
    }

    public int getInt() {
        int v = buf.getInt(index);
        index += 4;
        return v;
    }

    public long getLong() {
        long v = buf.getLong(index);
        index += 8;
        return v;
    }

    public float getFloat() {
        float v = buf.getFloat(index);
        index += 4;
        return v;
    }

    public void putByte(byte v) {
        buf.put(v);
    }

    public void putShort(short v) {
        buf.putShort(v);
    }

    public void putInt(int v) {
        buf.putInt(v);
    }

    public void putLong(long v) {
        buf.putLong(v);
    }

    public void putFloat(float v) {
        buf.putFloat(v);
    }
}
