/*
 * Base for decoded frames, holding the flag and type shorts read from a frame's first four bytes.
 * TYPE lists type codes, and ParserPacket routes codes 2 and 3 to the long sonar frame.
 */
package cn.dorvitor.core.entity;

public class ReceiveMessage {
	protected short Flag;
	protected short Type;
	/**
	 * Declared as int, while the parsed Type is a short; comparisons widen the short.
	 */
	public class TYPE{
		public static final int CMDW_NONE = 0;
		public static final int CMDW_SONER_DATA = 2;
		public static final int CMDW_SONER_DATA_B = 3;
		public static final int CMDW_SYSTEM_READY = 4;
		public static final int CMDW_SYSTEM_READY_B = 5;
		public static final int CMDW_SENSOR_STATE_A = 6;
		public static final int CMDW_SENSOR_STATE_B = 7;
		public static final int CMDW_SYSTEM_ERROR = 8;
	}
}
