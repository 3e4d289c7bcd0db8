/*
 * Tests MAVLink packet framing. Messages are built with pack and encodePacket, fed byte by byte
 * through one Parser, and compared after parsing. Cases cover frames split across reads and
 * preceded by noise, a corrupted frame, an unknown message id, and the CRC on a fixed sample.
 * Every listed message also round-trips with its payload length and CRC_EXTRA. The parser and its
 * stats live for the whole test instance, so counts add up over every chunk fed within a test.
 */
package com.IxbeNex;

import static org.junit.Assert.*;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.IxbeNex.Messages.CRC;
import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.ardupilotmega.*;

public class MavlinkFramingTest {
	private final Parser parser = new Parser();

	/** Feeds the bytes; each entry is the index of a byte that completed a packet, and the packet. */
	private List<Object[]> feed(byte[]... chunks) {
		List<Object[]> out = new ArrayList<Object[]>();
		// i counts bytes across all chunks, so the recorded index is the position in the joined
		// stream, and a frame split over two chunks completes on its last byte.
		int i = 0;
		for (byte[] c : chunks)
			for (byte b : c) {
				// The mask turns the signed byte into 0 to 255, so 0xFE reaches the parser as 254
				// rather than -2.
				MAVLinkPacket p = parser.mavlink_parse_char(b & 0xFF);
				if (p != null)
					out.add(new Object[] { i, p });
				i++;
			}
		return out;
	}

	/**
	 * Only the latitude varies between calls, so two calls with different values give distinct
	 * frames.
	 */
	private static byte[] gps(int lat) {
		msg_gps_raw_int m = new msg_gps_raw_int();
		m.lat = lat;
		m.fix_type = 3;
		return m.pack().encodePacket();
	}

	@Test
	public void framesSplitAcrossReadsParseBackEqual() {
		msg_fish_data f = new msg_fish_data();
		f.deep = 685;
		byte[] a = gps(-339876543), b = f.pack().encodePacket();
		byte[] noise = { 0x12, 0x00, (byte) 0x99 };
		// the second frame comes in two reads
		byte[] b1 = Arrays.copyOf(b, 20), b2 = Arrays.copyOfRange(b, 20, b.length);
		// The noise is skipped. The first packet completes at index noise.length + a.length - 1,
		// and the split second one at the last byte of b2.
		List<Object[]> got = feed(noise, a, b1, b2);
		assertEquals(2, got.size());
		assertEquals(noise.length + a.length - 1, got.get(0)[0]);
		assertEquals(noise.length + a.length + b.length - 1, got.get(1)[0]);
		assertArrayEquals(a, ((MAVLinkPacket) got.get(0)[1]).encodePacket());
		assertArrayEquals(b, ((MAVLinkPacket) got.get(1)[1]).encodePacket());
		assertEquals(-339876543, ((msg_gps_raw_int) ((MAVLinkPacket) got.get(0)[1]).unpack()).lat);
		assertEquals(685, ((msg_fish_data) ((MAVLinkPacket) got.get(1)[1]).unpack()).deep);
		assertEquals(2, parser.stats.receivedPacketCount);
	}

	@Test
	public void corruptFrameIsDroppedAndNextOneParses() {
		byte[] bad = gps(1), good = gps(2);
		// Flipping one bit at index 10 makes the checksum fail. The bad frame is counted as a CRC
		// error, and the parser still finds the good frame that follows.
		bad[10] ^= 0x40;
		List<Object[]> got = feed(bad, good);
		assertEquals(1, got.size());
		assertEquals(bad.length + good.length - 1, got.get(0)[0]);
		assertEquals(1, parser.stats.crcErrorCount);
		assertEquals(1, parser.stats.receivedPacketCount);
		// mavlinkResetStats must zero both counters.
		parser.stats.mavlinkResetStats();
		assertEquals(0, parser.stats.crcErrorCount + parser.stats.receivedPacketCount);
	}

	@Test
	public void unknownMessageIdIsDropped() {
		// A frame with message id 200 yields no parsed packet, and unpack on it returns null.
		MAVLinkPacket p = new MAVLinkPacket();
		p.len = 1;
		p.msgid = 200;
		p.payload.putByte((byte) 1);
		assertEquals(0, feed(p.encodePacket()).size());
		assertNull(p.unpack());
	}

	@Test
	public void crcIsX25WithCrcExtra() {
		// The CRC is first checked on the nine ASCII digits alone, then through a full heartbeat
		// frame whose expected bytes are listed below.
		CRC c = new CRC();
		for (byte b : "123456789".getBytes())
			c.update(b & 0xFF);
		assertEquals(0x6F91, c.get());

		msg_heartbeat h = new msg_heartbeat();
		h.custom_mode = 11;
		h.type = 10;
		h.autopilot = 3;
		// The cast is needed because 0x81 is 129, above the byte range.
		h.base_mode = (byte) 0x81;
		h.system_status = 4;
		h.mavlink_version = 3;
		// X.25 over 09 00 FF BE 00 + payload + CRC_EXTRA 50, computed bit by bit
		int[] want = { 0xFE, 0x09, 0x00, 0xFF, 0xBE, 0x00, 0x0B, 0, 0, 0, 0x0A, 0x03, 0x81, 0x04, 0x03, 0xC4, 0x7B };
		byte[] got = h.pack().encodePacket();
		assertEquals(want.length, got.length);
		// Each byte is masked so it compares as 0 to 255 against the table, with its index in the
		// message.
		for (int i = 0; i < want.length; i++)
			assertEquals("byte " + i, want[i], got[i] & 0xFF);
	}

	/** Sets every field to distinct values (k counts on), or with check compares them against that fill. */
	private static int fill(Object m, int k, boolean check) throws Exception {
		for (Field f : m.getClass().getFields()) {
			// Static fields and fields declared on MAVLinkMessage itself are skipped, so only each
			// message's own fields are filled and checked.
			if (Modifier.isStatic(f.getModifiers()) || f.getDeclaringClass() == MAVLinkMessage.class)
				continue;
			Object v = f.get(m);
			int n = v.getClass().isArray() ? Array.getLength(v) : 1;
			// k grows by 37 per value, so every element gets its own seed, scaled by type. For k =
			// 1 that gives byte 1, short 301, int 70001, long 9000000001 and float 1.25; any other
			// field type is given a float.
			for (int i = 0; i < n; i++, k += 37) {
				Class<?> t = v.getClass().isArray() ? v.getClass().getComponentType() : f.getType();
				Object want = t == byte.class ? (Object) (byte) k : t == short.class ? (Object) (short) (k * 301)
						: t == int.class ? (Object) (k * 70001) : t == long.class ? (Object) (k * 9000000001L)
								: (Object) (k + 0.25f);
				if (check)
					assertEquals(m.getClass().getSimpleName() + "." + f.getName(), want,
							v.getClass().isArray() ? Array.get(v, i) : v);
				else if (v.getClass().isArray())
					Array.set(v, i, want);
				else
					f.set(m, want);
			}
		}
		return k;
	}

	@Test
	public void everyMessageRoundTripsWithItsSpecLengthAndCrcExtra() throws Exception {
		// class, length, CRC_EXTRA
		Object[] spec = { msg_heartbeat.class, 9, 50, msg_sys_status.class, 31, 124, msg_set_mode.class, 6, 89,
				msg_param_request_read.class, 20, 214, msg_param_value.class, 25, 220, msg_param_set.class, 23, 168,
				msg_gps_raw_int.class, 30, 24, msg_raw_imu.class, 26, 144, msg_attitude.class, 28, 39,
				msg_rc_channels_raw.class, 22, 244, msg_servo_output_raw.class, 21, 222, msg_mission_item.class, 37,
				254, msg_request_data_stream.class, 6, 148, msg_rc_channels_override.class, 18, 124,
				msg_vfr_hud.class, 20, 20, msg_command_long.class, 33, 152, msg_command_ack.class, 3, 143,
				msg_radio.class, 9, 21, msg_fish_data.class, 45, 0, msg_fish_param.class, 4, 0 };
		// Entries come in triples of class, payload length and CRC_EXTRA. i + 1 seeds the fill so
		// each message gets different values, and the same seed is reused to check the parsed
		// copy.
		for (int i = 0; i < spec.length; i += 3) {
			MAVLinkMessage m = (MAVLinkMessage) ((Class<?>) spec[i]).newInstance();
			fill(m, i + 1, false);
			MAVLinkPacket p = m.pack();
			String name = m.getClass().getSimpleName();
			assertEquals(name, spec[i + 1], p.len);
			// The payload buffer must hold exactly len bytes, tying the declared length to what
			// pack wrote.
			assertEquals(name, p.len, p.payload.size());
			// CRC.extra is looked up by the packet's own id, so a wrong id or a wrong table entry
			// fails here.
			assertEquals(name, spec[i + 2], CRC.extra(p.msgid));
			assertEquals(name, m.msgid, p.msgid);
			List<Object[]> got = feed(p.encodePacket());
			assertEquals(name, 1, got.size());
			MAVLinkMessage back = ((MAVLinkPacket) got.get(0)[1]).unpack();
			assertEquals(name, m.getClass(), back.getClass());
			// Checking with the same seed shows that every field survives pack, encode, parse and
			// unpack.
			fill(back, i + 1, true);
		}
	}

	@Test
	public void samplePointKeepsTheFractionOfItsWaterValue() {
		msg_sample_point_t m = new msg_sample_point_t();
		m.time = 1712;
		m.lat = 22.5f;
		// The fraction of 12.345 must survive pack and unpack to within 1e-6, not be cut to 12.
		m.water_v = 12.345f;
		msg_sample_point_t back = new msg_sample_point_t(m.pack());
		assertEquals(1712, back.time);
		assertEquals(22.5f, back.lat, 1e-6);
		assertEquals(12.345f, back.water_v, 1e-6);
	}
}
