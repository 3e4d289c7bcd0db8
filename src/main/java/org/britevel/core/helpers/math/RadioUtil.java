package org.britevel.core.helpers.math;

import com.IxbeNex.Messages.ardupilotmega.msg_radio;

import java.util.Date;

public class RadioUtil {

	private int lastSeq;
	public boolean isReset = true;
	private float lostPacket;
	private float packetNum;
	private long lastPacketTime;
	private long lastPacketLostTime= new Date().getTime();
	
	
	public static RadioUtil radioCal;
	public static RadioUtil getInstance(){
		if (RadioUtil.radioCal == null) {
			RadioUtil.radioCal = new RadioUtil();
		}
		return RadioUtil.radioCal;
	}

	public void setPacketSeq(int seq, int packetType) {
		// radio (166) and radio status (109) messages are not counted
		if(packetType== msg_radio.MAVLINK_MSG_ID_RADIO || packetType== 109){
			return;
		}
		if(packetType== 0){
			lastSeq = seq;
			return;
		}
		if (isReset) {
			lastSeq = seq;
			lostPacket = 0;
			isReset = false;
			return;
		}
		int cseq = seq; // 当前seq
		// Sequence numbers wrap at 256.
		int expectedSeq = (lastSeq + 1) % 256;
		if (cseq != expectedSeq && cseq != lastSeq) {
			int realLostPacket;
			// This is the wrap case. Last 254, got 2 gives (256-255)+2 = 3 lost (255, 0, 1); last
			// 255, got 3 is no wrap: 0, 1 and 2 lost. A repeated seq counts as received, not lost.
			if (cseq < expectedSeq) {
				realLostPacket = (256 - expectedSeq) + cseq;
			} else {
				realLostPacket = cseq - expectedSeq;
			}
			lostPacket += realLostPacket;		
		}
		packetNum++;
		lastSeq = cseq;
		// Every 5 s both counts are scaled by 0.8 so that older losses fade.
		if(lastPacketLostTime + 5000 <  (new Date()).getTime()){
			lastPacketLostTime = (new Date()).getTime();
			lostPacket = lostPacket*0.8F;
			packetNum = packetNum*0.8F;
		}
		lastPacketTime = (new Date()).getTime();
	}

	public int getRadioRssi() {
		int rssi = 0;
		if((new Date()).getTime()-lastPacketTime > 10000){
			// timeout 
			rssi = 0;
		}else{
			// With no counts yet, 0/0 is NaN, which casts to 0.
			rssi =(int) ((packetNum / (packetNum + lostPacket))*100.0);
		}
		rssi = rssi > 100 ? 100 : rssi;
		return rssi;
	}
	
}
