/*
 * Drives the heartbeat watch with FakeLink's hand-driven clock. The tests expect the first
 * heartbeat to fire HEARTBEAT_FIRST and send eight stream-rate requests, 3000 ms of silence to
 * fire HEARTBEAT_TIMEOUT, and the next heartbeat to fire HEARTBEAT_RESTORED and ask for the rates
 * again.
 */
package org.britevel.core;

import static org.britevel.core.drone.DroneInterfaces.DroneEventsType.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.IxbeNex.Messages.ardupilotmega.msg_heartbeat;
import com.IxbeNex.Messages.ardupilotmega.msg_request_data_stream;

public class HeartBeatTest {
	private final FakeLink link = new FakeLink();

	private void beat() {
		link.rx(new msg_heartbeat());
	}

	@Test
	public void firstHeartbeatAsksForStreamRates() {
		beat();
		assertEquals(Arrays.asList(HEARTBEAT_FIRST), link.events);
		assertEquals(8, link.sent.size());
		// Request i carries ids[i] and getStreamRates()[i], with start_stop 1 only for a nonzero
		// rate; stream 12, for example, gets rate 0 and is stopped.
		int[] ids = { 2, 10, 11, 12, 6, 3, 1, 4 }, rates = { 5, 2, 1, 0, 2, 0, 0, 0 };
		for (int i = 0; i < 8; i++) {
			msg_request_data_stream r = new msg_request_data_stream(link.sent.get(i));
			assertEquals(ids[i], r.req_stream_id);
			assertEquals(rates[i], r.req_message_rate);
			assertEquals(rates[i] > 0 ? 1 : 0, r.start_stop);
		}
		beat();
		assertEquals(8, link.sent.size());
	}

	@Test
	public void silenceTimesOutAndNextHeartbeatRestores() {
		beat();
		// At 2999 ms after the beat there is no timeout yet; the next millisecond triggers it.
		link.advance(2999);
		assertEquals(Arrays.asList(HEARTBEAT_FIRST), link.events);
		link.advance(1);
		assertEquals(Arrays.asList(HEARTBEAT_FIRST, HEARTBEAT_TIMEOUT), link.events);
		link.advance(10000);
		assertEquals(2, link.events.size());
		beat();
		assertEquals(Arrays.asList(HEARTBEAT_FIRST, HEARTBEAT_TIMEOUT, HEARTBEAT_RESTORED), link.events);
		// Eight requests come from the first heartbeat and eight more after the restore.
		assertEquals(16, link.count(msg_request_data_stream.MAVLINK_MSG_ID_REQUEST_DATA_STREAM));
		link.advance(3000);
		assertEquals(HEARTBEAT_TIMEOUT, link.events.get(3));
	}

	@Test
	public void regularHeartbeatsKeepTheLinkAlive() {
		beat();
		for (int i = 0; i < 10; i++) {
			link.advance(2000);
			beat();
		}
		assertEquals(Arrays.asList(HEARTBEAT_FIRST), link.events);
		link.advance(2999);
		assertEquals(1, link.events.size());
		link.advance(1);
		assertEquals(HEARTBEAT_TIMEOUT, link.events.get(1));
	}

	@Test
	public void connectedLinkWithoutHeartbeatTimesOut() {
		// CONNECTED alone starts the watch, so it times out without any heartbeat, and after
		// DISCONNECTED the next beat counts as a first one again.
		link.drone.events.notifyDroneEvent(CONNECTED);
		link.advance(3000);
		assertEquals(Arrays.asList(CONNECTED, HEARTBEAT_TIMEOUT), link.events);
		link.drone.events.notifyDroneEvent(DISCONNECTED);
		link.advance(10000);
		beat();
		assertEquals(HEARTBEAT_FIRST, link.events.get(3));
	}
}
