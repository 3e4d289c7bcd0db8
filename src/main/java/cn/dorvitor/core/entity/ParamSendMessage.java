/*
 * Builds an outgoing 8-byte command frame: the same 0xA55A flag as received frames, then a command
 * code, a value and a CRC over command and value. The CRC is fixed at construction, and getBytes
 * serialises the four shorts into payLoad.
 */
package cn.dorvitor.core.entity;

import cn.dorvitor.core.FishPayload;
import cn.dorvitor.core.util.CalCrc;

/**
 * 需要发送的包
 */

public class ParamSendMessage {
	private short flag = (short) 0xA55A;
	private short cmd;
	private short val;
	private short crc;
	public FishPayload payLoad = new FishPayload(8);

	/**
	 * 构造方法，同时计算crc
	 */
	public ParamSendMessage(short cmd, short val) {
		this.cmd = cmd;
		this.val = val;
		// Only cmd and val feed the CRC, so changing either field after construction would leave
		// crc stale.
		this.crc = CalCrc.getCRC(new short[] { this.cmd, this.val });
	}

	/**
	 * 获取byte数组
	 */
	public byte[] getBytes() {
		// Order must match the receive side: flag, command, value, CRC, two bytes each, filling
		// all 8 bytes.
		payLoad.putShort(flag);
		payLoad.putShort(cmd);
		payLoad.putShort(val);
		payLoad.putShort(crc);
		return payLoad.payload.array();
	}

	/**
	 * Codes are ints in the 0x02xx range and must be cast to short for the constructor, e.g.
	 * (short) CMD_RANGE for 0x0201.
	 */
	public class CMD {
		/** 计算类型命令 */
		public static final int CMD_PTYPE = 0x0202;
		/** 量程命令 */
		public static final int CMD_RANGE = 0x0201;
		public static final int CMD_WORK = 0x020E;
		public static final int CMD_INTERL = 0x020D;
		public static final int CMD_COMM = 0x020F;
		public static final int CMD_XRG=0x0210;
		public static final int CMD_AGAIN=0x0212;
		public static final int CMD_ARANGE=0x0211;
		
		/** 偏移命令 */
		public static final int CMD_OFFSET = 0x0203;
		/** 噪音衰减命令 */
		public static final int CMD_NOISE_ATT = 0x0204;
		/** STC命令 */
		public static final int CMD_STC = 0x0205;
		/** 增益命令 */
		public static final int CMD_AGC = 0x0206;
		public static final int CMD_DIV=0x020A;
		public static final int CMD_SDIV = 0x0209;
		/** 功率命令 */
		public static final int CMD_SPOWER = 0x0207;
		/** 滤波命令 */
		public static final int CMD_FILTER = 0x0208;
		/** 副频滤波命令 */
		public static final int CMD_SFILTER = 0x020B;
		/** 副频偏移命令 */
		public static final int CMD_SOFFSET = 0x020C;
	}
}
