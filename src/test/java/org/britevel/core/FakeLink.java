/*
 * Serves one Drone as its output stream, clock, handler and preferences at once. Sent packets are
 * kept in sent and may be answered through answer, whose reply comes back in through rx. Posted
 * callbacks wait until advance passes their due time, and drone events collect in events.
 */
package org.britevel.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.IxbeNex.Parser;
import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;

import org.britevel.core.MAVLink.MAVLinkStreams.MAVLinkOutputStream;
import org.britevel.core.MAVLink.MavLinkMsgHandler;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.Clock;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneInterfaces.Handler;
import org.britevel.core.drone.DroneInterfaces.OnDroneListener;
import org.britevel.core.drone.DroneInterfaces.Preferences;

/** A drone on a recording link with a hand-driven clock and handler; received messages go through the wire format. */
public class FakeLink implements MAVLinkOutputStream, Clock, Handler, Preferences, OnDroneListener {
	public final List<MAVLinkPacket> sent = new ArrayList<MAVLinkPacket>();
	public final List<DroneEventsType> events = new ArrayList<DroneEventsType>();
	/**
	 * Field initialisers run top to bottom, so while Drone's constructor runs, posted and parser
	 * below are still null and now is 0.
	 */
	public final Drone drone = new Drone(this, this, this, this);
	public final MavLinkMsgHandler handler = new MavLinkMsgHandler(drone);
	/** Answers each outgoing packet, or null. */
	public Answer answer;
	private final List<Object[]> posted = new ArrayList<Object[]>();
	private final Parser parser = new Parser();
	private long now = 1000;

	public interface Answer {
		MAVLinkMessage reply(MAVLinkPacket sent);
	}

	public FakeLink() {
		drone.events.addDroneListener(this);
	}

	public void rx(MAVLinkMessage msg) {
		MAVLinkPacket p = null;
		// Each byte is masked to 0..255 before parsing, and p keeps whatever the last byte
		// returns, which the code expects to be the complete packet.
		for (byte b : msg.pack().encodePacket())
			p = parser.mavlink_parse_char(b & 0xFF);
		handler.receiveData(p.unpack());
	}

	/** Moves the clock on and runs what falls due, in order. */
	public void advance(long ms) {
		long end = now + ms;
		while (true) {
			Object[] next = null;
			for (Object[] o : posted)
				if ((Long) o[1] <= end && (next == null || (Long) o[1] < (Long) next[1]))
					next = o;
			if (next == null)
				break;
			// The callback is removed before it runs, so it can repost itself, and one it reposts
			// for no later than end still runs in this same call.
			posted.remove(next);
			// Example: now 1000 with tasks due at 1200 and 1500, advance(600) runs them at 1200
			// and then 1500 and leaves now at 1600.
			now = (Long) next[1];
			((Runnable) next[0]).run();
		}
		now = end;
	}

	public int count(int msgid) {
		int n = 0;
		for (MAVLinkPacket p : sent)
			n += p.msgid == msgid ? 1 : 0;
		return n;
	}

	@Override
	public void sendMavPacket(MAVLinkPacket packet) {
		sent.add(packet);
		// The reply is handled before sendMavPacket returns.
		MAVLinkMessage r = answer == null ? null : answer.reply(packet);
		if (r != null)
			rx(r);
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public void queryConnectionState() {
	}

	@Override
	public void toggleConnectionState() {
	}

	@Override
	public void setModeRun(boolean isRun) {
	}

	@Override
	public long elapsedRealtime() {
		return now;
	}

	@Override
	public void removeCallbacks(Runnable r) {
		for (Iterator<Object[]> it = posted.iterator(); it.hasNext();)
			if (it.next()[0] == r)
				it.remove();
	}

	@Override
	public void postDelayed(Runnable r, long delay) {
		posted.add(new Object[] { r, now + delay });
	}

	@Override
	public int[] getStreamRates() {
		return new int[] { 5, 2, 1, 0, 2, 0, 0, 0 };
	}

	@Override
	public void onDroneEvent(DroneEventsType event, Drone drone) {
		events.add(event);
	}
}
