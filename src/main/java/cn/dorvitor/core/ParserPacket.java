/*
 * Rebuilds incoming frames one byte at a time with a state machine. It waits for 0x5A then 0xA5
 * and reads two type bytes, low byte first. It then fills a fixed-length body into one of two
 * reused buffers and passes the finished buffer to the matching message parser. Types 2 and 3
 * (sonar data) take a 1026-byte body; every other type takes a 4-byte body. parseByte returns null
 * until a frame's last byte arrives, and state persists between calls, so one instance must be fed
 * one stream in order.
 */
package cn.dorvitor.core;

import cn.dorvitor.core.entity.FishReceiveMessage;
import cn.dorvitor.core.entity.ModeReceiveMessage;
import cn.dorvitor.core.entity.ReceiveMessage;

import java.nio.Buffer;

/**
 * 数据包处理类
 */
public class ParserPacket {

	private byte halfStart = (byte) 0x5A;
	private byte start = (byte) 0xA5;
	private byte halfType = 0x00;
	private byte type = 0x00;
	// 本次解析数据包的状态
	private Statue statue = Statue.NONE;
	FishPayload payloadData = new FishPayload(1030);
	private int fillNum = 0;
	FishPayload payload = new FishPayload(8);

	/** 
	* 一个字节一个字节填充
	*/
	public ReceiveMessage parseByte(byte b) {
		switch (statue) {
		case NONE:
			if (b == halfStart) {
				statue = Statue.HALFSTART;
			}
			break;
		case HALFSTART:
			if (b == start) {
				statue = Statue.START;
			} else {
				// Any other byte drops back to NONE, including a second 0x5A, so the sequence 5A
				// 5A A5 is not taken as a header.
				statue = Statue.NONE;
			}
			break;
		case START:
			halfType = b;
			statue = Statue.HALFTYPE;
			break;
		case HALFTYPE:
			type = b;
			statue = Statue.TYPE;
			break;
		case TYPE:
			// Example: wire bytes 0x03 then 0x00 give halfType 3 and type 0, so Type is 3 and the
			// sonar branch is chosen.
			short Type = (short) ((((type & 0xff) << 8) + (halfType)));
			if (Type == ReceiveMessage.TYPE.CMDW_SONER_DATA
					|| Type == ReceiveMessage.TYPE.CMDW_SONER_DATA_B) {
				statue = Statue.DATAFILL;
				payloadData.payload.clear();
				payloadData.putShort((short) 0xA55A);
				payloadData.putShort(Type);
				// This byte is already the body's first.
				payloadData.add(b);
				// fillNum counts body bytes including this one and is zeroed only when a frame
				// completes.
				fillNum += 1;
			} else {
				statue = Statue.FILL;
				payload.payload.clear();
				payload.putShort((short) 0xA55A);
				payload.putShort(Type);
				payload.add(b);
				fillNum += 1;
			}
			break;
		case FILL:
			payload.add(b);
			fillNum += 1;
			// Four body bytes plus the four header bytes fill the 8-byte payload; the result is
			// null if the message's CRC check fails.
			if (fillNum == 4) {
				fillNum = 0;
				statue = Statue.NONE;
				return new ModeReceiveMessage().initValues(payload);
			}
			break;
		case DATAFILL:
			payloadData.add(b);
			fillNum += 1;
			// 1026 body bytes plus the four header bytes make the 1030 bytes payloadData was sized
			// for.
			if (fillNum == 1026) {
				fillNum = 0;
				statue = Statue.NONE;
				return new FishReceiveMessage().initValues(payloadData);
			}
			break;
		}
		return null;
	}

	public enum Statue {
		HALFSTART, START, HALFTYPE, TYPE, FILL, DATAFILL, NONE;
	}
}
