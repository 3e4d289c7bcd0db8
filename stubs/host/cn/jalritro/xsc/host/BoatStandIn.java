// Stand-in for the boat: a device, not rebuilt. A MAVLink peer on the Bluetooth socket that Robolectric
// gives the app: it simulates a bait boat (position, heading, battery, sticks, compass, sonar) and answers
// what the app sends (params, mode, home, servo, guided goto).
package cn.jalritro.xsc.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.ardupilotmega.*;
import com.IxbeNex.Parser;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BoatStandIn {
	static final double M = 111320; // metres per degree of latitude
	final String address;
	final BluetoothSocket socket;
	final LinkedBlockingQueue<MAVLinkMessage> replies = new LinkedBlockingQueue<MAVLinkMessage>();
	final Map<String, Float> params = new LinkedHashMap<String, Float>();
	volatile boolean run, silent;
	Thread reader, writer;
	final long t0 = System.currentTimeMillis();
	int seq, ticks, mode, beats;
	boolean imuOn;
	double lat = 31.2304, lon = 121.4737, yaw, speed, volt = 12.6, startLat = lat,
			startLon = lon;
	double[] home = {lat, lon}, target;
	int[] servo = new int[8], rc = new int[3], lastServo;

	// Bonds the boat at this address (adapter on) and takes the socket Robolectric shares with the app.
	public BoatStandIn(String address) throws Exception {
		this.address = address;
		BluetoothAdapter ad = BluetoothAdapter.getDefaultAdapter();
		shadowOf(ad).setEnabled(true);
		BluetoothDevice d = ad.getRemoteDevice(address);
		shadowOf(d).setName("Boat");
		shadowOf(d).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(ad).setBondedDevices(Collections.singleton(d));
		socket = d.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		for (int i = 1; i <= 8; i++) {
			params.put("RC" + i + "_MIN", 1100f);
			params.put("RC" + i + "_MAX", 1900f);
			params.put("RC" + i + "_TRIM", 1500f);
			params.put("RC" + i + "_REV", 1f);
		}
		for (String s : new String[] { "COMPASS_OFS_X", "COMPASS_OFS_Y", "COMPASS_OFS_Z", "COMPASS_EXTERNAL",
				"COMPASS_ORIENT" })
			params.put(s, 0f);
	}

	public void start() {
		run = true;
		reader = daemon(new Runnable() {
			public void run() {
				read();
			}
		});
		writer = daemon(new Runnable() {
			public void run() {
				write();
			}
		});
	}

	public void stop() {
		run = false;
		reader.interrupt();
		writer.interrupt();
	}

	static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "boat");
		t.setDaemon(true);
		t.start();
		return t;
	}

	public String getAddress() {
		return address;
	}

	public synchronized int getMode() {
		return mode;
	}

	public synchronized double[] getPosition() {
		return new double[] { lat, lon };
	}

	public synchronized double[] getHome() {
		return home.clone();
	}

	public synchronized double[] getTarget() {
		return target == null ? null : target.clone();
	}

	public synchronized Map<String, Float> getParams() {
		return new LinkedHashMap<String, Float>(params);
	}

	// GCS heartbeats received so far
	public synchronized int getGcsHeartbeats() {
		return beats;
	}

	// A silent boat keeps the link up but sends nothing, as when its autopilot is off.
	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	// {channel, pwm} of the last MAV_CMD_DO_SET_SERVO, or null
	public synchronized int[] getLastServo() {
		return lastServo;
	}

	// Drains what the app writes (the pipe holds 1 KB) and answers it.
	void read() {
		InputStream in = shadowOf(socket).getOutputStreamSink();
		Parser parser = new Parser();
		byte[] b = new byte[1024];
		while (run) {
			int n;
			try {
				n = in.read(b);
			} catch (Exception e) {
				n = -1; // no writer yet, or the app's writer thread ended
			}
			if (n < 0)
				pause(50);
			for (int i = 0; i < n; i++) {
				MAVLinkPacket p = parser.mavlink_parse_char(b[i] & 0xff);
				MAVLinkMessage m = p == null ? null : p.unpack();
				if (m != null)
					handle(m);
			}
		}
	}

	synchronized void handle(MAVLinkMessage m) {
		if (m instanceof msg_heartbeat) {
			beats++;
		} else if (m instanceof msg_set_mode) {
			mode = ((msg_set_mode) m).custom_mode;
		} else if (m instanceof msg_param_request_read) {
			msg_param_request_read r = (msg_param_request_read) m;
			List<String> names = new ArrayList<String>(params.keySet());
			String name = r.param_index >= 0 && r.param_index < names.size() ? names.get(r.param_index)
					: r.getParam_Id();
			if (params.containsKey(name))
				replies.add(paramValue(name));
		} else if (m instanceof msg_param_set) {
			msg_param_set s = (msg_param_set) m;
			if (params.containsKey(s.getParam_Id())) {
				params.put(s.getParam_Id(), s.param_value);
				replies.add(paramValue(s.getParam_Id()));
			}
		} else if (m instanceof msg_command_long) {
			msg_command_long c = (msg_command_long) m;
			msg_command_ack a = new msg_command_ack();
			a.command = c.command;
			if (c.command == 179) // MAV_CMD_DO_SET_HOME
				home = c.param1 == 1 ? new double[] { lat, lon } : new double[] { c.param5, c.param6 };
			else if (c.command == 183 && c.param1 >= 1 && c.param1 <= 8) { // MAV_CMD_DO_SET_SERVO
				servo[(int) c.param1 - 1] = (int) c.param2;
				lastServo = new int[] { (int) c.param1, (int) c.param2 };
			} else
				a.result = 3; // unsupported
			replies.add(a);
		} else if (m instanceof msg_mission_item) {
			msg_mission_item w = (msg_mission_item) m;
			if (w.current == 2) // guided "go here"
				target = new double[] { w.x, w.y };
		} else if (m instanceof msg_request_data_stream) {
			msg_request_data_stream r = (msg_request_data_stream) m;
			if (r.req_stream_id == 1) // MAV_DATA_STREAM_RAW_SENSORS
				imuOn = r.start_stop == 1 && r.req_message_rate > 0;
		}
	}

	msg_param_value paramValue(String name) {
		msg_param_value v = new msg_param_value();
		v.setParam_Id(name);
		v.param_value = params.get(name);
		v.param_type = 9; // REAL32
		v.param_count = (short) params.size();
		v.param_index = (short) new ArrayList<String>(params.keySet()).indexOf(name);
		return v;
	}

	// The only thread that feeds the app: a tick of telemetry every 200 ms, replies in between.
	void write() {
		OutputStream out = shadowOf(socket).getInputStreamFeeder();
		long next = System.currentTimeMillis();
		while (run) {
			try {
				long now = System.currentTimeMillis();
				List<MAVLinkMessage> l = new ArrayList<MAVLinkMessage>();
				if (now >= next) {
					next += 200;
					tick(l);
				}
				MAVLinkMessage r = replies.poll(Math.max(1, next - now), TimeUnit.MILLISECONDS);
				if (r != null)
					l.add(r);
				for (MAVLinkMessage m : l) {
					if (!socket.isConnected() || silent)
						continue; // the app has not connected yet, closed the link, or the boat is silent
					MAVLinkPacket p = m.pack();
					p.sysid = 1;
					p.compid = 1;
					p.seq = seq++ & 0xff;
					out.write(p.encodePacket());
				}
				out.flush();
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				pause(50); // the app closed its end
			}
		}
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	float p(String name) {
		return params.get(name);
	}

	// stick position as -1..1 around its trim
	double norm(int ch, double pwm) {
		double trim = p("RC" + ch + "_TRIM");
		return (pwm - trim) / (pwm > trim ? p("RC" + ch + "_MAX") - trim : trim - p("RC" + ch + "_MIN"));
	}

	// metres north and east from the boat to a point
	double[] ne(double la, double lo) {
		return new double[] { (la - lat) * M, (lo - lon) * M * Math.cos(Math.toRadians(lat)) };
	}

	// One 200 ms step of the boat, then its telemetry.
	synchronized void tick(List<MAVLinkMessage> l) {
		double t = (System.currentTimeMillis() - t0) / 1000.0, dt = 0.2;
		rc[0] = (int) (1580 + 280 * Math.sin(0.7 * t)); // steering stick, mostly right: wide circles
		rc[1] = (int) (1600 + 300 * Math.sin(0.9 * t)); // throttle stick, mostly ahead
		rc[2] = (int) (1500 + 450 * Math.sin(0.3 * t)); // mode switch
		double turn = 0; // -1..1
		double[] goal = mode == 11 ? home : mode == 15 ? target : null;
		if (mode == 0 || mode == 2 || mode == 3) {
			turn = norm(1, rc[0]);
			speed = 2 * norm(2, rc[1]);
		} else if (goal != null) {
			double[] v = ne(goal[0], goal[1]);
			double d = Math.hypot(v[0], v[1]), err = Math.toDegrees(Math.atan2(v[1], v[0])) - yaw;
			err = (err + 540) % 360 - 180;
			turn = Math.max(-1, Math.min(1, err / 45));
			speed = d < 1 ? 0 : Math.min(2, d / 3);
		} else
			speed = 0;
		yaw = ((yaw + 45 * turn * dt) % 360 + 360) % 360;
		lat += speed * dt * Math.cos(Math.toRadians(yaw)) / M;
		lon += speed * dt * Math.sin(Math.toRadians(yaw)) / (M * Math.cos(Math.toRadians(lat)));
		volt -= 0.0004 + 0.0004 * Math.abs(speed);
		servo[0] = (int) (1500 + 400 * turn);
		servo[2] = (int) (1500 + 200 * speed);
		double y = Math.toRadians(yaw), st[] = ne(startLat, startLon), hm[] = ne(home[0], home[1]);
		double dist = Math.hypot(hm[0], hm[1]);

		msg_attitude a = new msg_attitude();
		a.time_boot_ms = (int) (t * 1000);
		a.yaw = (float) (y > Math.PI ? y - 2 * Math.PI : y);
		a.roll = (float) (0.02 * Math.sin(t));
		a.yawspeed = (float) Math.toRadians(45 * turn);
		msg_gps_raw_int g = new msg_gps_raw_int();
		g.time_usec = (long) (t * 1e6);
		g.fix_type = 3;
		g.satellites_visible = (byte) (9 + (int) (t / 7) % 3);
		g.lat = (int) Math.round(lat * 1e7);
		g.lon = (int) Math.round(lon * 1e7);
		g.eph = 120;
		g.epv = 200;
		g.vel = (short) (Math.abs(speed) * 100);
		g.cog = (short) (yaw * 100);
		msg_vfr_hud h = new msg_vfr_hud();
		h.groundspeed = (float) Math.abs(speed);
		h.heading = (short) yaw;
		h.throttle = (short) (50 * Math.abs(speed));
		msg_rc_channels_raw r = new msg_rc_channels_raw();
		r.time_boot_ms = a.time_boot_ms;
		r.chan1_raw = (short) rc[0];
		r.chan2_raw = (short) rc[1];
		r.chan3_raw = (short) rc[2];
		r.rssi = (byte) 255;
		msg_servo_output_raw s = new msg_servo_output_raw();
		s.time_usec = a.time_boot_ms * 1000;
		s.servo1_raw = (short) servo[0];
		s.servo2_raw = (short) servo[1];
		s.servo3_raw = (short) servo[2];
		s.servo4_raw = (short) servo[3];
		s.servo5_raw = (short) servo[4];
		s.servo6_raw = (short) servo[5];
		s.servo7_raw = (short) servo[6];
		s.servo8_raw = (short) servo[7];
		l.add(a);
		l.add(g);
		l.add(h);
		l.add(r);
		l.add(s);
		if (imuOn) { // magnetometer on a circle around the offset (120, -80, 0), radius 300
			msg_raw_imu i = new msg_raw_imu();
			i.time_usec = g.time_usec;
			i.zacc = -1000;
			i.xmag = (short) (120 + 300 * Math.cos(y));
			i.ymag = (short) (-80 - 300 * Math.sin(y));
			l.add(i);
		}
		if (ticks++ % 5 != 0)
			return;
		msg_heartbeat b = new msg_heartbeat();
		b.custom_mode = mode;
		b.type = 11; // surface boat
		b.autopilot = 3; // ardupilotmega
		b.base_mode = (byte) 0x81; // armed, custom mode
		b.system_status = 4; // active
		b.mavlink_version = 3;
		msg_sys_status ss = new msg_sys_status();
		ss.voltage_battery = (short) (volt * 1000);
		ss.current_battery = (short) (50 + 400 * Math.abs(speed));
		ss.battery_remaining = (byte) Math.max(0, Math.min(100, (volt - 10.5) / 2.1 * 100));
		msg_radio ra = new msg_radio();
		ra.rssi = (byte) Math.max(60, 200 - dist / 4);
		ra.remrssi = (byte) Math.max(60, 195 - dist / 4);
		ra.noise = 40;
		ra.remnoise = 42;
		ra.txbuf = 100;
		msg_fish_data f = new msg_fish_data(); // sonar: depth in cm, temperature in 0.1 C, 5 cm divisions
		int depth = (int) (400 + 150 * Math.sin(st[1] / 40) + 100 * Math.cos(st[0] / 30)), bot = depth / 5;
		f.deep = (short) depth;
		f.tem = (short) (185 + st[0] / 20);
		f.solu = 5;
		f.end_val[0] = 11;
		if (depth > 380) { // a school halfway down
			f.start_val[1] = (short) (bot / 2 - 4);
			f.end_val[1] = (short) (bot / 2 + 4);
		}
		f.start_val[2] = (short) (bot - 4); // weed down to the bottom
		f.end_val[2] = (short) (bot + 2);
		l.add(b);
		l.add(ss);
		l.add(ra);
		l.add(f);
	}
}
