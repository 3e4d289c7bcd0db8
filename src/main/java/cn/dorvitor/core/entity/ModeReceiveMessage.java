/*
 * Decodes an 8-byte short frame into flag, type, one value and a CRC, returning itself only when
 * the CRC over type and value matches, otherwise null.
 */
package cn.dorvitor.core.entity;

import cn.dorvitor.core.FishPayload;
import cn.dorvitor.core.util.CalCrc;

public class ModeReceiveMessage extends ReceiveMessage{
	public short val;
	public short tagCrc;
	public ModeReceiveMessage initValues(FishPayload payload){
		Flag = payload.getShort();
		Type = payload.getShort();
		val=payload.getShort();
		tagCrc=payload.getShort();
		return calCrc()?this:null;
	}
	/**
	 * The flag is not part of the CRC, which matches how ParamSendMessage computes it for outgoing
	 * commands.
	 */
	private boolean calCrc(){
		short[] crc=new short[2];
		crc[0]=Type;
		crc[1]=val;
		short mycrc=CalCrc.getCRC(crc);
		return mycrc==tagCrc;
	}
}
