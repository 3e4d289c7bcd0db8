package org.britevel.core.drone;

import java.util.concurrent.CopyOnWriteArrayList;

import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneInterfaces.OnDroneListener;

public class DroneEvents extends DroneVariable {
	// Copy on write: listeners may add or remove (themselves or others) while an event is delivered
	private final CopyOnWriteArrayList<OnDroneListener> listeners = new CopyOnWriteArrayList<OnDroneListener>();

	public DroneEvents(Drone myDrone) {
		super(myDrone);
	}

	public void addDroneListener(OnDroneListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeDroneListener(OnDroneListener listener) {
		listeners.remove(listener);
	}

	public void notifyDroneEvent(DroneEventsType event) {
		for (OnDroneListener listener : listeners) {
			// a listener removed by an earlier one during this delivery is skipped
			if (listeners.contains(listener))
				listener.onDroneEvent(event, myDrone);
		}
	}
}
