/*
 * Feeds single MAVLink messages through FakeLink.rx and checks how MavLinkMsgHandler turns each
 * one into Drone state and events. The tests cover field units and signedness, which events fire
 * and in what order, and the home-setting exchange of command_long and command_ack.
 */
package org.britevel.core;

import static org.britevel.core.drone.DroneInterfaces.DroneEventsType.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.britevel.core.drone.Drone;
import org.britevel.core.helpers.coordinates.Coord2D;
import org.junit.Test;

import com.IxbeNex.Messages.ApmModes;
import com.IxbeNex.Messages.ardupilotmega.*;

public class MavLinkMsgHandlerTest {
	private final FakeLink link = new FakeLink();
	private final Drone drone = link.drone;

	private void heartbeat(int mode) {
		msg_heartbeat h = new msg_heartbeat();
		h.custom_mode = mode;
		link.rx(h);
	}

	private void gps(int fix, int sats, int lat, int lon) {
		msg_gps_raw_int g = new msg_gps_raw_int();
		g.fix_type = (byte) fix;
		g.satellites_visible = (byte) sats;
		g.lat = lat;
		g.lon = lon;
		link.rx(g);
	}

	private void ack(int command, int result) {
		msg_command_ack a = new msg_command_ack();
		a.command = (short) command;
		a.result = (byte) result;
		link.rx(a);
	}

	@Test
	public void heartbeatSetsModeAndFiresModeOnlyOnChange() {
		// A fresh drone starts in ROVER_MANUAL; custom_mode 11 maps to ROVER_RTL and 15 to
		// ROVER_GUIDED, and a repeated mode fires no second MODE.
		assertEquals(ApmModes.ROVER_MANUAL, drone.state.getMode());
		heartbeat(11);
		assertEquals(ApmModes.ROVER_RTL, drone.state.getMode());
		assertEquals(1, link.events.stream().filter(e -> e == MODE).count());
		heartbeat(11);
		assertEquals(1, link.events.stream().filter(e -> e == MODE).count());
		heartbeat(15);
		assertEquals(ApmModes.ROVER_GUIDED, drone.state.getMode());
		assertEquals(2, link.events.stream().filter(e -> e == MODE).count());
	}

	@Test
	public void sysStatusGivesUnsignedMillivoltsAsVolts() {
		msg_sys_status s = new msg_sys_status();
		// 40000 does not fit a signed short and is stored as -25536; it is expected back unsigned
		// as 40000 and divided by 1000, giving 40.0.
		s.voltage_battery = (short) 40000;
		link.rx(s);
		assertEquals(40.0, drone.battery.getBattVolt(), 1e-9);
		assertTrue(link.events.contains(BATTERY));
	}

	@Test
	public void gpsRawIntSetsPositionFixAndCount() {
		// Lat and lon arrive as degrees times 1e7, so 399073400 becomes 39.90734; a first fix
		// fires GPS_FIX, GPS_COUNT and GPS in that order.
		gps(3, 9, 399073400, -1163911200);
		assertEquals(39.90734, drone.GPS.getPosition().getLat(), 1e-9);
		assertEquals(-116.39112, drone.GPS.getPosition().getLng(), 1e-9);
		assertEquals("3D", drone.GPS.getFixType());
		assertEquals(9, drone.GPS.getSatCount());
		assertEquals(Arrays.asList(GPS_FIX, GPS_COUNT, GPS), link.events);

		link.events.clear();
		// Only the position changed, so only GPS is expected.
		gps(3, 9, 399073500, -1163911200);
		assertEquals(Arrays.asList(GPS), link.events);

		link.events.clear();
		gps(2, 4, 1, 1);
		assertEquals("2D", drone.GPS.getFixType());
		assertEquals(Arrays.asList(GPS_FIX, GPS_COUNT, GPS), link.events);

		// without a fix the position stays where it was
		Coord2D before = drone.GPS.getPosition();
		// With fix_type 1 the drone is expected to keep the very same Coord2D instance.
		gps(1, 0, 0, 0);
		assertEquals("NoFix", drone.GPS.getFixType());
		assertSame(before, drone.GPS.getPosition());
	}

	@Test
	public void attitudeYawIsDegreesWrappedInto0To360() {
		msg_attitude a = new msg_attitude();
		// -pi/2 is -90 degrees, which wraps to 270; pi/4 stays at 45.
		a.yaw = (float) (-Math.PI / 2);
		link.rx(a);
		assertEquals(270, drone.orientation.getYaw(), 1e-4);
		a.yaw = (float) (Math.PI / 4);
		link.rx(a);
		assertEquals(45, drone.orientation.getYaw(), 1e-4);
		assertTrue(link.events.contains(ATTIUTDE));
	}

	@Test
	public void radioRssiIsUnsignedPercent() {
		msg_radio r = new msg_radio();
		// rssi is read as an unsigned byte scaled so that 255 gives 100; 128 × 100 / 255 = 50.2
		// gives 50.
		r.rssi = (byte) 255;
		link.rx(r);
		assertEquals(100, drone.radio.getSignalStrength());
		r.rssi = (byte) 128;
		link.rx(r);
		assertEquals(50, drone.radio.getSignalStrength());
		assertTrue(link.events.contains(RADIO));
	}

	@Test
	public void setHomeAckAcceptedMovesHomeRejectedKeepsIt() {
		drone.home.setHome(new Coord2D(1, 2));
		// One command_long 179 is expected, carrying latitude in param5 and longitude in param6,
		// while home keeps its old value until an ack arrives.
		drone.home.sendHome(30.5, 114.25);
		msg_command_long cmd = new msg_command_long(link.sent.get(0));
		assertEquals(179, cmd.command & 0xFFFF);
		assertEquals(30.5, cmd.param5, 1e-6);
		assertEquals(114.25, cmd.param6, 1e-6);

		// Result 4 is expected to fire SET_FAIL and leave home at latitude 1.
		ack(179, 4);
		assertEquals(Arrays.asList(SET_FAIL), link.events);
		assertEquals(1, drone.home.getHome().getLat(), 0);

		ack(176, 0); // another command's ack is not about home
		assertEquals(Arrays.asList(SET_FAIL), link.events);

		// Result 0 fires SET_SUCCESS and home takes the coordinates that were sent.
		ack(179, 0);
		assertEquals(Arrays.asList(SET_FAIL, SET_SUCCESS), link.events);
		assertEquals(30.5, drone.home.getHome().getLat(), 1e-9);
		assertEquals(114.25, drone.home.getHome().getLng(), 1e-9);
	}

	@Test
	public void fishDataReachesDroneFishData() {
		msg_fish_data f = new msg_fish_data();
		// deep 685 and tem 123 are expected divided by 100 and 10 (6.85 and 12.3), solu 5 is
		// expected as a 0.05 division, and layer 1, from division 40 to 60, as 2.0 to 3.0 in
		// mapMid.
		f.deep = 685;
		f.tem = 123;
		f.solu = 5;
		f.start_val[1] = 40;
		f.end_val[1] = 60;
		link.rx(f);
		assertEquals(6.85f, drone.fishData.deep, 1e-5);
		assertEquals(12.3f, drone.fishData.temp, 1e-5);
		assertEquals(0.05f, drone.fishData.div, 1e-7);
		assertEquals(3.0f, drone.fishData.mapMid.get(2.0f), 1e-6);
		assertTrue(link.events.contains(TEM_DEPTH));
	}

	@Test
	public void channelsImuAndSpeedReachTheDrone() {
		msg_rc_channels_raw r = new msg_rc_channels_raw();
		r.chan1_raw = 1100;
		// 40000 is stored as a negative short and is expected in RC.in as 40000; channels that
		// were not set read 0.
		r.chan8_raw = (short) 40000;
		link.rx(r);
		msg_servo_output_raw o = new msg_servo_output_raw();
		o.servo3_raw = 1900;
		link.rx(o);
		msg_raw_imu i = new msg_raw_imu();
		i.xmag = -321;
		i.ymag = 123;
		link.rx(i);
		msg_vfr_hud h = new msg_vfr_hud();
		h.groundspeed = 2.5f;
		link.rx(h);
		assertArrayEquals(new int[] { 1100, 0, 0, 0, 0, 0, 0, 40000 }, drone.RC.in);
		assertEquals(1900, drone.RC.out[2]);
		assertEquals(-321, drone.imu.getX());
		assertEquals(123, drone.imu.getY());
		assertEquals(2.5, drone.speed.getGroundSpeed(), 0);
		// One event is expected per message, in arrival order.
		assertEquals(Arrays.asList(RC_IN, RC_OUT, IMU_RAW, SPEED), link.events);
	}
}
