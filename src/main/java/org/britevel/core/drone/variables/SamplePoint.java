/*
 * Holds one sample reading from a drone: time, position, water value and indices. setValue fills
 * every field and then raises a SAMPLEBOAT event, and clone copies the reading field by field.
 */
package org.britevel.core.drone.variables;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces;
import org.britevel.core.drone.DroneVariable;

public class SamplePoint extends DroneVariable implements Cloneable{
	public long  longTime;
	public String  time;
	public float  lat,lng,waterV;
	public byte   wpN,waterN,depth;
	private SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
	public SamplePoint(Drone myDrone) {
		super(myDrone);
	}


	public void setValue(long _time,float _lat,float _lng,float _waterV,byte _wpN,byte _waterN,byte _depth){
		longTime=_time;
		// Treats _time as milliseconds since the epoch, formatted in the default time zone.
		time=sdf.format(new Date(_time));
		lat=_lat;
		lng=_lng;
		waterV=_waterV;
		wpN=_wpN;
		// Stored one higher than passed in, so an argument of 0 is kept as 1; the byte cast wraps
		// 127 to -128.
		waterN=(byte)(_waterN+1);
		depth=_depth;
		// Fired last so that listeners read fields that are already updated.
		myDrone.events.notifyDroneEvent(DroneInterfaces.DroneEventsType.SAMPLEBOAT);
	}
	
	public SamplePoint clone() {
		SamplePoint o = null;
		try {
			o = (SamplePoint) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
