/*
 * Decodes a complete 1030-byte sonar frame into public fields, and accepts it only if the end
 * marker and checksum both match. ParserPacket supplies the payload, and the same payload is read
 * twice: once for the fields and once for the CRC. Callers receive null for a rejected frame.
 */
package cn.dorvitor.core.entity;

import cn.dorvitor.core.FishPayload;
import cn.dorvitor.core.util.CalCrc;

public class FishReceiveMessage extends ReceiveMessage {
	public byte autoFlag;// 自动控制，以下参数无效 1位
	public byte freq;//编号 1位
	public byte reserved; //1位
	public short range; //量程 2位
	public byte filter; //1位
	public byte resolution; //1位
	public byte spower;//1位
	public byte sfilter; //1位
	public byte sresolution;//1位
	public byte agc;//1位
	public byte stc;//1位
	public byte noise;//1位
	public byte level; //符号 1位
	public short offset; //偏移 2位
	public short soffset; //2位
	public short deep;//2位
	public short temp; //2位
	public byte buf[] = new byte[500];
	public byte sbuf[]=new byte[500];
	public short crc;
	public short endFlag;

	/**
	 * Reads in wire order, which differs from declaration order: 26 bytes of header fields, then
	 * 500 bytes into buf, then 500 into sbuf, then CRC and end flag, for 1030 bytes in all.
	 */
	public FishReceiveMessage initValues(FishPayload payload) {
		Flag = payload.getShort();
		Type = payload.getShort();
		range = payload.getShort();
		autoFlag = payload.getByte();
		freq = payload.getByte();
		agc = payload.getByte();
		stc = payload.getByte();
		noise = payload.getByte();
		spower = payload.getByte();
		offset = payload.getShort();
		resolution = payload.getByte();
		filter = payload.getByte();
		soffset = payload.getShort();
		sresolution = payload.getByte();
		sfilter = payload.getByte();
		deep = payload.getShort();
		temp = payload.getShort();
		level = payload.getByte();
		reserved = payload.getByte();
		for (int i = 0; i < buf.length; i++) {
			buf[i] = payload.getByte();
		}
		for (int i = 0; i < sbuf.length; i++) {
			sbuf[i] = payload.getByte();
		}
		crc = payload.getShort();
		endFlag = payload.getShort();
		// The CRC is computed only when the end flag equals 0xAA55; either mismatch yields null.
		return endFlag == (short) (0xAA55) && calCrc(payload) ? this : null;
	}

	/** 
	* 计算数据crc
	*/
	private boolean calCrc(FishPayload payload) {
		// After resetIndex the flag short is skipped, then 512 shorts (1024 bytes) are taken,
		// covering Type through the end of sbuf and stopping just before the stored CRC.
		payload.resetIndex();
		payload.getShort();
		short crcDatas[] = new short[512];
		for (int i = 0; i < crcDatas.length; i++) {
			crcDatas[i] = payload.getShort();
		}
		short mycrc = CalCrc.getDataCRC(crcDatas);
		return crc == mycrc;
	}
}
