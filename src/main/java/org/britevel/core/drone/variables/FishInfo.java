/*
 * Holds one set of sonar-style readings for a drone (fish depth, bottom depth, fish size, bottom
 * type, temperature, sensor) and raises a TEM_DEPTH event after each update. Readings arrive
 * either from a msg_sys_status, whose counter fields carry scaled values, or from a simulation
 * that steps through a static table of bottom depths and fills the other fields with random or
 * counting values. Call order matters in the simulated path: bottomDepth is set before the helpers
 * that read it, and getFishDepth can overwrite the fishSize just chosen. sendSensor sends a
 * command 183 message through the drone's MavClient.
 */
package org.britevel.core.drone.variables;

import com.IxbeNex.Messages.ardupilotmega.msg_command_long;
import com.IxbeNex.Messages.ardupilotmega.msg_sys_status;

import java.util.ArrayList;
import java.util.Random;

import org.britevel.core.drone.Drone;
import org.britevel.core.drone.DroneInterfaces.DroneEventsType;
import org.britevel.core.drone.DroneVariable;

public class FishInfo extends DroneVariable implements Cloneable {
	public FishInfo(Drone myDrone) {
		super(myDrone);
	}

	/**
	 * 鱼的深度
	 */
	public float fishDepth;
	/**
	 * 水温
	 */
	public float temperature;

	/**
	 * Raw value copied from drop_rate_comm in setFishInfo; sendSensor does not change it.
	 */
	public int sensor;

	int i;
	private float oldButtonDepth;
	private float oldFishDepth;
	private float oldFishSize;
	/**
	 * Starts at 1, the first table entry; setFishInfo caps it at 40.
	 */
	public float bottomDepth = 1;
	// 底质
	public short bottomStyle = -1;
	/**
	 * -1 is also written by getFishDepth when the simulated fish depth truncates below 1.
	 */
	public short fishSize = -1;
	public boolean isAdd = true;
	/**
	 * Per-instance index into the shared bottoms table; setRunFishInfo wraps it to 0 when it
	 * passes the last index.
	 */
	private int num = 0;

	
	public int screenNum = 0;

	/********************** 按水深表循环生成模拟数据 ******************************/

	public void setRunFishInfo() {
		// The wrap check runs before get, so after the last entry has been used, num equals size
		// and this call reads index 0 again.
		if (num > (bottoms.size() - 1)) {
			num = 0;
		}
		bottomDepth = bottoms.get(num);
		// fishSize must be set before getFishDepth, which may reset it to -1.
		fishSize = getFishSize();
		// A whole number lands in this float field: bottomDepth 1.5 times 0.5 gives 0.75, which
		// truncates to 0, and fishSize becomes -1.
		fishDepth = getFishDepth();
		temperature = getTem();
		bottomStyle = getGroundType();
		// Sent only after every field is set, so listeners see one step's values together.
		myDrone.events.notifyDroneEvent(DroneEventsType.TEM_DEPTH);
		num++;
	}

	public void setFishInfo(msg_sys_status msg) {
		// A null message changes nothing and raises no event.
		if (msg != null) {
			// Values arrive in hundredths: errors_count1 of 250 gives a fish depth of 2.5.
			fishDepth = msg.errors_count1 / 100.0f;
			bottomDepth = msg.errors_comm / 100.0f;
			// One is subtracted, so 0 becomes -1 and 13 becomes 12.
			fishSize = (short) (msg.errors_count4 - 1);
			bottomStyle = msg.errors_count3;
			temperature = msg.errors_count2 / 100.0f;
			sensor = msg.drop_rate_comm;
			// Clamps large readings: errors_comm 4500 gives 45, stored as 40.
			if (bottomDepth >= 40) {
				bottomDepth = 40f;
			}
			myDrone.events.notifyDroneEvent(DroneEventsType.TEM_DEPTH);
		}
	}

	/**
	 * Scales bottomDepth by a random fraction in [0, 1) and truncates toward zero, so the result
	 * runs from 0 up to one less than the bottom depth rounded up. It also writes fishSize as a
	 * side effect.
	 */
	private short getFishDepth() {
		short fishDepth = (short) (bottomDepth * new Random().nextFloat());
		if (fishDepth < 1) {
			fishSize = -1;
		}
		return fishDepth;
	}

	private short getTem() {
		// nextInt(5) + 5 gives 5 to 9. The added fraction is dropped by the cast: 7 + 0.8 becomes
		// 7, so the result is always a whole number from 5 to 9.
		return (short) ((new Random().nextInt(5) + 5 + new Random().nextFloat()));
	}

	private short getFishSize() {
		// Uniform whole size from 0 to 39.
		return (short) new Random().nextInt(40);
	}

	private short getGroundType() {
		// Counts up by one per call and wraps after passing 255: at 255 it returns 256, and the
		// next call returns 0. A value set from a status message is the starting point for the
		// next simulated step.
		if (bottomStyle > 255) {
			bottomStyle = 0;
		} else
			bottomStyle++;
		return bottomStyle;
	}

	/**
	 * Static and shared by every instance. Each instance walks it with its own num. The depths
	 * rise from 1 to about 7.5, level off, then fall back to 1, so looping gives a smooth profile.
	 */
	static ArrayList<Float> bottoms = new ArrayList<Float>();
	static {
		bottoms.add(1f);
		bottoms.add(1.02f);
		bottoms.add(1.04f);
		bottoms.add(1.04f);
		bottoms.add(1.06f);
		bottoms.add(1.09f);
		bottoms.add(1.11f);
		bottoms.add(1.14f);
		bottoms.add(1.13f);
		bottoms.add(1.14f);
		bottoms.add(1.18f);
		bottoms.add(1.23f);
		bottoms.add(1.28f);
		bottoms.add(1.36f);
		bottoms.add(1.44f);
		bottoms.add(1.52f);
		bottoms.add(1.6f);
		bottoms.add(1.68f);

		bottoms.add(1.77f);
		bottoms.add(1.84f);
		bottoms.add(1.91f);
		bottoms.add(1.97f);
		bottoms.add(2.04f);
		bottoms.add(2.11f);
		bottoms.add(2.17f);
		bottoms.add(2.24f);
		bottoms.add(2.3f);
		bottoms.add(2.28f);
		bottoms.add(2.33f);
		bottoms.add(2.36f);
		bottoms.add(2.42f);
		bottoms.add(2.48f);
		bottoms.add(2.5f);
		bottoms.add(2.52f);
		bottoms.add(2.58f);
		bottoms.add(2.64f);
		bottoms.add(2.7f);
		bottoms.add(2.73f);
		bottoms.add(2.76f);
		bottoms.add(2.83f);
		bottoms.add(2.8f);
		bottoms.add(2.84f);
		bottoms.add(2.88f);
		bottoms.add(2.92f);
		bottoms.add(2.94f);
		bottoms.add(2.96f);
		bottoms.add(2.95f);
		bottoms.add(3.07f);
		bottoms.add(3.11f);
		bottoms.add(3.15f);
		bottoms.add(3.18f);
		bottoms.add(3.23f);
		bottoms.add(3.26f);
		bottoms.add(3.4f);
		bottoms.add(3.43f);
		bottoms.add(3.4f);
		bottoms.add(3.44f);
		bottoms.add(3.46f);
		bottoms.add(3.5f);
		bottoms.add(3.54f);
		bottoms.add(3.6f);
		bottoms.add(3.63f);
		bottoms.add(3.64f);
		bottoms.add(3.68f);
		bottoms.add(3.72f);
		bottoms.add(3.8f);
		bottoms.add(3.85f);
		bottoms.add(3.92f);
		bottoms.add(4.0f);
		bottoms.add(4.05f);
		bottoms.add(4.11f);
		bottoms.add(4.18f);
		bottoms.add(4.22f);
		bottoms.add(4.32f);
		bottoms.add(4.42f);
		bottoms.add(4.48f);
		bottoms.add(4.54f);
		bottoms.add(4.6f);
		bottoms.add(4.56f);
		bottoms.add(4.64f);
		bottoms.add(4.69f);
		bottoms.add(4.75f);
		bottoms.add(4.83f);
		bottoms.add(4.92f);
		bottoms.add(5.03f);
		bottoms.add(5.14f);
		bottoms.add(5.16f);
		bottoms.add(5.22f);
		bottoms.add(5.34f);
		bottoms.add(5.31f);
		bottoms.add(5.44f);
		bottoms.add(5.47f);
		bottoms.add(5.58f);
		bottoms.add(5.63f);
		bottoms.add(5.7f);
		bottoms.add(5.78f);
		bottoms.add(5.82f);
		bottoms.add(5.9f);
		bottoms.add(5.97f);
		bottoms.add(6.12f);
		bottoms.add(6.24f);
		bottoms.add(6.28f);
		bottoms.add(6.35f);
		bottoms.add(6.32f);
		bottoms.add(6.42f);
		bottoms.add(6.46f);
		bottoms.add(6.52f);
		bottoms.add(6.59f);
		bottoms.add(6.6f);
		bottoms.add(6.61f);
		bottoms.add(6.68f);
		bottoms.add(6.64f);
		bottoms.add(6.62f);
		bottoms.add(6.61f);
		bottoms.add(6.64f);
		bottoms.add(6.62f);
		bottoms.add(6.6f);
		bottoms.add(6.72f);
		bottoms.add(6.92f);
		bottoms.add(7.00f);
		bottoms.add(7.2f);
		bottoms.add(7.23f);
		bottoms.add(7.21f);
		bottoms.add(7.0f);
		bottoms.add(6.8f);
		bottoms.add(6.7f);
		bottoms.add(6.72f);
		bottoms.add(6.73f);
		bottoms.add(6.76f);
		bottoms.add(6.73f);
		bottoms.add(6.74f);
		bottoms.add(6.75f);
		bottoms.add(6.74f);
		bottoms.add(6.73f);
		bottoms.add(6.74f);
		bottoms.add(6.74f);
		bottoms.add(6.73f);
		bottoms.add(6.74f);
		bottoms.add(6.76f);
		bottoms.add(6.78f);
		bottoms.add(6.75f);
		bottoms.add(6.77f);
		bottoms.add(6.79f);
		bottoms.add(6.82f);
		bottoms.add(6.81f);
		bottoms.add(6.76f);
		bottoms.add(6.79f);
		bottoms.add(6.83f);
		bottoms.add(6.89f);
		bottoms.add(6.92f);
		bottoms.add(6.95f);
		bottoms.add(6.98f);
		bottoms.add(7.06f);
		bottoms.add(7.11f);
		bottoms.add(7.19f);
		bottoms.add(7.23f);
		bottoms.add(7.25f);
		bottoms.add(7.21f);
		bottoms.add(7.23f);
		bottoms.add(7.23f);
		bottoms.add(7.25f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.25f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.25f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.25f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.25f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.24f);
		bottoms.add(7.22f);
		bottoms.add(7.3f);
		bottoms.add(7.4f);
		bottoms.add(7.48f);
		bottoms.add(7.52f);
		bottoms.add(7.53f);
		bottoms.add(7.56f);
		bottoms.add(7.52f);
		bottoms.add(7.53f);
		bottoms.add(7.56f);
		bottoms.add(7.52f);
		bottoms.add(7.53f);
		bottoms.add(7.56f);
		bottoms.add(7.52f);
		bottoms.add(7.53f);
		bottoms.add(7.56f);
		bottoms.add(7.52f);
		bottoms.add(7.53f);
		bottoms.add(7.56f);
		bottoms.add(7.52f);
		bottoms.add(7.53f);
		bottoms.add(7.56f);
		bottoms.add(7.52f);
		bottoms.add(7.53f);
		bottoms.add(7.56f);

		bottoms.add(7.48f);
		bottoms.add(7.4f);
		bottoms.add(7.3f);
		bottoms.add(7.23f);
		bottoms.add(7.24f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.24f);
		bottoms.add(7.24f);
		bottoms.add(7.23f);
		bottoms.add(7.24f);
		bottoms.add(7.25f);
		bottoms.add(7.23f);
		bottoms.add(7.22f);
		bottoms.add(7.24f);
		bottoms.add(7.24f);
		bottoms.add(7.24f);
		bottoms.add(7.25f);
		bottoms.add(7.23f);
		bottoms.add(7.24f);
		bottoms.add(7.22f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.22f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.23f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.25f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.26f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.24f);
		bottoms.add(7.26f);
		bottoms.add(7.23f);
		bottoms.add(7.24f);
		bottoms.add(7.25f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.22f);
		bottoms.add(7.23f);
		bottoms.add(7.23f);
		bottoms.add(7.24f);
		bottoms.add(7.23f);
		bottoms.add(7.23f);
		bottoms.add(7.22f);

		bottoms.add(7.19f);
		bottoms.add(7.11f);
		bottoms.add(7.06f);
		bottoms.add(6.95f);
		bottoms.add(6.89f);
		bottoms.add(6.83f);
		bottoms.add(6.77f);
		bottoms.add(6.64f);
		bottoms.add(6.61f);
		bottoms.add(6.46f);
		bottoms.add(6.42f);
		bottoms.add(6.35f);
		bottoms.add(6.28f);
		bottoms.add(6.24f);
		bottoms.add(6.12f);
		bottoms.add(6.1f);
		bottoms.add(6.12f);
		bottoms.add(6.0f);
		bottoms.add(5.97f);
		bottoms.add(5.9f);
		bottoms.add(5.82f);
		bottoms.add(5.78f);
		bottoms.add(5.7f);
		bottoms.add(5.63f);
		bottoms.add(5.58f);
		bottoms.add(5.47f);
		bottoms.add(5.44f);
		bottoms.add(5.31f);
		bottoms.add(5.34f);
		bottoms.add(5.22f);
		bottoms.add(5.16f);
		bottoms.add(5.14f);
		bottoms.add(5.03f);
		bottoms.add(4.92f);
		bottoms.add(4.83f);
		bottoms.add(4.75f);
		bottoms.add(4.69f);
		bottoms.add(4.64f);
		bottoms.add(4.56f);
		bottoms.add(4.6f);
		bottoms.add(4.54f);
		bottoms.add(4.48f);
		bottoms.add(4.42f);
		bottoms.add(4.32f);
		bottoms.add(4.22f);
		bottoms.add(4.18f);
		bottoms.add(4.11f);
		bottoms.add(4.05f);
		bottoms.add(4.0f);
		bottoms.add(3.92f);
		bottoms.add(3.85f);
		bottoms.add(3.8f);
		bottoms.add(3.72f);
		bottoms.add(3.68f);
		bottoms.add(3.64f);
		bottoms.add(3.63f);
		bottoms.add(3.6f);
		bottoms.add(3.54f);
		bottoms.add(3.46f);
		bottoms.add(3.5f);
		bottoms.add(3.44f);
		bottoms.add(3.43f);
		bottoms.add(3.4f);
		bottoms.add(3.4f);
		bottoms.add(3.26f);
		bottoms.add(3.23f);
		bottoms.add(3.18f);
		bottoms.add(3.15f);
		bottoms.add(3.11f);
		bottoms.add(3.07f);
		bottoms.add(2.95f);
		bottoms.add(2.96f);
		bottoms.add(2.94f);
		bottoms.add(2.92f);
		bottoms.add(2.88f);
		bottoms.add(2.84f);
		bottoms.add(2.8f);
		bottoms.add(2.83f);
		bottoms.add(2.73f);
		bottoms.add(2.76f);
		bottoms.add(2.7f);
		bottoms.add(2.64f);
		bottoms.add(2.58f);
		bottoms.add(2.52f);
		bottoms.add(2.5f);
		bottoms.add(2.48f);
		bottoms.add(2.42f);
		bottoms.add(2.36f);
		bottoms.add(2.33f);
		bottoms.add(2.28f);
		bottoms.add(2.3f);
		bottoms.add(2.24f);
		bottoms.add(2.17f);
		bottoms.add(2.11f);
		bottoms.add(2.04f);
		bottoms.add(1.97f);
		bottoms.add(1.91f);
		bottoms.add(1.84f);
		bottoms.add(1.77f);
		bottoms.add(1.68f);
		bottoms.add(1.6f);
		bottoms.add(1.52f);
		bottoms.add(1.44f);
		bottoms.add(1.36f);
		bottoms.add(1.28f);
		bottoms.add(1.23f);
		bottoms.add(1.18f);
		bottoms.add(1.14f);
		bottoms.add(1.13f);
		bottoms.add(1.14f);
		bottoms.add(1.11f);
		bottoms.add(1.09f);
		bottoms.add(1.06f);
		bottoms.add(1.04f);
		bottoms.add(1.04f);
		bottoms.add(1.02f);
		bottoms.add(1f);
	}

	/**
	 * Copies the object through super.clone. If that throws CloneNotSupportedException, the trace
	 * is printed and null is returned.
	 */
	@Override
	public FishInfo clone() {
		FishInfo o = null;
		try {
			o = (FishInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	/*
	 * 发送传感器设置命令（command 183）
	 */
	public void sendSensor(int sensor) {
		// Sends command 183 with the sensor value in param1 and every other parameter at zero. The
		// reply, if any, reaches the sensor field only through a later setFishInfo call.
		msg_command_long msg = new msg_command_long();
		msg.target_system = 1;
		// The target component is kept exactly as written, and pack() encodes it with the rest of
		// the message.
		msg.target_component = -6;
		msg.command = 183;
		msg.param1 = sensor;
		msg.param2 = 0f;
		msg.param3 = 0f;
		msg.param4 = 0f;
		msg.param5 = 0f;
		msg.param6 = 0f;
		msg.param7 = 0f;
		msg.confirmation = 0;
		myDrone.MavClient.sendMavPacket(msg.pack());
	}
}
