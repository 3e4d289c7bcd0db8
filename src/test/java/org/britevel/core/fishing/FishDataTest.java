/*
 * Checks how FishData.setValues turns one reading, with ten slots of begin and end divisions, into
 * metres and layers, and that TEM_DEPTH listeners see the finished result. set packs the begin,end
 * pairs into those slots, with temperature fixed at 123 and division size 5.
 */
package org.britevel.core.fishing;

import static org.junit.Assert.*;

import org.britevel.core.FakeLink;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneInterfaces.OnDroneListener;
import org.junit.Test;

public class FishDataTest {
	private final Drone drone = new FakeLink().drone;
	private final FishData fish = drone.fishData;

	/** Layers as begin,end division pairs; unused slots stay 0. */
	private void set(float deep, short... pairs) {
		short[] b = new short[10], e = new short[10];
		for (int i = 0; i < pairs.length / 2; i++) {
			b[i] = pairs[2 * i];
			e[i] = pairs[2 * i + 1];
		}
		fish.setValues(deep, (short) 123, (byte) 5, b, e);
	}

	@Test
	public void layersAreSortedAgainstTheBottom() {
		final float[] seen = new float[1];
		// The listener reads bottomDownEnd during TEM_DEPTH, so the test also checks that the
		// bands are set before the event fires.
		drone.events.addDroneListener(new OnDroneListener() {
			@Override
			public void onDroneEvent(DroneEventsType event, Drone d) {
				if (event == DroneEventsType.TEM_DEPTH)
					seen[0] = d.fishData.bottomDownEnd;
			}
		});
		// bottom: 6.85 m / 0.05 = division 137
		set(68.5f, (short) 9, (short) 11, (short) 40, (short) 60, (short) 0, (short) 50, (short) 130, (short) 162,
				(short) 150, (short) 160);
		assertEquals(6.85f, fish.deep, 1e-6);
		assertEquals(12.3f, fish.temp, 1e-6);
		assertEquals(0.05f, fish.div, 1e-7);
		// Slot 0 gives the surface band: its end, 11 × 0.05, is 0.55.
		assertEquals(0.55f, fish.surfaceLen, 1e-6);
		assertEquals(1, fish.mapMid.size());
		// 40..60 lies above division 137, so mapMid maps 2.0 to 3.0, while 150..160 lies below it
		// and mapDown maps 7.5 to 8.0; 0..50 appears in neither map.
		assertEquals(3.0f, fish.mapMid.get(2.0f), 1e-6);
		assertEquals(1, fish.mapDown.size());
		assertEquals(8.0f, fish.mapDown.get(7.5f), 1e-6);
		// 130..162 crosses the bottom, so grass runs from 6.5 to 6.85 and the lower bands end at
		// 162 × 0.05 = 8.1, with 7.683 lying two thirds of the way from 6.85 to 8.1.
		assertEquals(6.5f, fish.grassBegin, 1e-6);
		assertEquals(6.85f, fish.grassEnd, 1e-6);
		assertEquals(6.85f, fish.bottomBegin, 1e-6);
		assertEquals(7.683f, fish.bottomEnd, 1e-6);
		assertEquals(7.683f, fish.bottomDownBegion, 1e-6);
		assertEquals(8.1f, fish.bottomDownEnd, 1e-6);
		assertEquals(8.1f, seen[0], 1e-6);
	}

	@Test
	public void nextReadingClearsSchoolsButKeepsTheLastBottom() {
		set(68.5f, (short) 0, (short) 11, (short) 40, (short) 60, (short) 130, (short) 162, (short) 150, (short) 160);
		// The clone is taken before the next reading so that its maps can be compared afterwards.
		FishData old = fish.clone();
		set(50f, (short) 0, (short) 10, (short) 20, (short) 30);
		assertEquals(5.0f, fish.deep, 1e-6);
		assertEquals(0.5f, fish.surfaceLen, 1e-6);
		assertEquals(1, fish.mapMid.size());
		assertEquals(1.5f, fish.mapMid.get(1.0f), 1e-6);
		assertTrue(fish.mapDown.isEmpty());
		// No layer crosses the new bottom at division 100, so grass and bottom bands keep the
		// earlier 6.5 and 8.1.
		assertEquals(6.5f, fish.grassBegin, 1e-6);
		assertEquals(8.1f, fish.bottomDownEnd, 1e-6);
		// the clone keeps its own copy of the earlier layers
		assertEquals(3.0f, old.mapMid.get(2.0f), 1e-6);
		assertEquals(8.0f, old.mapDown.get(7.5f), 1e-6);
		assertEquals(6.85f, old.deep, 1e-6);
	}
}
