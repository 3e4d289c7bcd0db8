package org.britevel.core.drone.variables;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.britevel.core.MAVLink.MavLinkParameters;
import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;
import org.britevel.core.parameters.Parameter;

/** The boat's parameters as received; param_value arrives on the main thread, the blocking calls run elsewhere. */
public class Parameters extends DroneVariable {
	private static final int RETRIES = 3;
	private static final long WAIT = 1000, POLL = 20;

	private final Map<String, Parameter> params = new ConcurrentHashMap<String, Parameter>();
	/** The last parameter received. */
	public volatile Parameter notifyParamer;
	/** The name of the last parameter sent. */
	public volatile String sendName;

	public Parameters(Drone myDrone) {
		super(myDrone);
	}

	public Parameter getParamter(String name) {
		return params.get(name);
	}

	public void ReadParameter(String name) {
		MavLinkParameters.requestParameter(myDrone, name);
	}

	public void sendParameter(Parameter parameter) {
		sendName = parameter.name;
		MavLinkParameters.sendParameter(myDrone, parameter);
	}

	public void processParameter(Parameter parameter) {
		params.put(parameter.name, parameter);
		notifyParamer = parameter;
		myDrone.events.notifyDroneEvent(DroneEventsType.PARAMETER);
	}

	/** Reads a parameter and waits for it; not on the thread that delivers messages. */
	public double getParameterTry(String name) throws Exception {
		for (int i = 0; i < RETRIES; i++) {
			Parameter old = params.get(name);
			ReadParameter(name);
			Parameter p = await(name, old);
			if (p != null)
				return p.value;
		}
		throw new Exception("No answer for parameter " + name);
	}

	/** Writes a parameter and waits for the boat's echo; true when the echo has the value. */
	public boolean writeParameterTry(String name, double value) {
		try {
			for (int i = 0; i < RETRIES; i++) {
				Parameter old = params.get(name);
				sendParameter(new Parameter(name, value, old != null ? old.type : Parameter.TYPE_REAL32));
				Parameter p = await(name, old);
				if (p != null && (float) p.value == (float) value)
					return true;
			}
		} catch (InterruptedException e) {
		}
		return false;
	}

	// a reply is a Parameter object other than the one held before the request
	private Parameter await(String name, Parameter old) throws InterruptedException {
		for (long t = 0; t < WAIT; t += POLL) {
			Thread.sleep(POLL);
			Parameter p = params.get(name);
			if (p != null && p != old)
				return p;
		}
		return null;
	}
}
