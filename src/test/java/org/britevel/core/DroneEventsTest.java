/*
 * Checks how DroneEvents delivers an event when a listener unregisters a listener from inside its
 * own callback. Each L logs its name followed by the event, then removes its remove target if one
 * is set, and the tests compare the resulting log order.
 */
package org.britevel.core;

import static org.britevel.core.drone.DroneInterfaces.DroneEventsType.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneEvents;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneInterfaces.OnDroneListener;
import org.junit.Test;

public class DroneEventsTest {
	private final DroneEvents events = new FakeLink().drone.events;
	private final List<String> log = new ArrayList<String>();

	private class L implements OnDroneListener {
		final String name;
		OnDroneListener remove;

		L(String name) {
			this.name = name;
		}

		@Override
		public void onDroneEvent(DroneEventsType event, Drone drone) {
			log.add(name + event);
			if (remove != null)
				events.removeDroneListener(remove);
		}
	}

	private L add(String name) {
		L l = new L(name);
		events.addDroneListener(l);
		return l;
	}

	@Test
	public void listenerRemovingItselfDoesNotDisturbTheOthers() {
		add("a");
		L b = add("b");
		add("c");
		// b unregisters itself while GPS is being delivered, so it is expected to miss only the
		// later MODE.
		b.remove = b;
		events.notifyDroneEvent(GPS);
		events.notifyDroneEvent(MODE);
		assertEquals(Arrays.asList("aGPS", "bGPS", "cGPS", "aMODE", "cMODE"), log);
	}

	@Test
	public void listenerRemovedByAnEarlierOneIsSkipped() {
		L a = add("a");
		// a removes b during the same GPS delivery, before b's turn comes.
		a.remove = add("b");
		add("c");
		events.notifyDroneEvent(GPS);
		assertEquals(Arrays.asList("aGPS", "cGPS"), log);
	}
}
