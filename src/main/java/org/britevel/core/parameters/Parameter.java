/*
 * Holds the name, value and MAVLink type code of one parameter. The value is a double but is
 * treated as a float when sent and in getValue.
 */
package org.britevel.core.parameters;

public class Parameter {
	public static final int TYPE_REAL32 = 9; // MAV_PARAM_TYPE_REAL32

	public String name;
	public double value;
	public int type;

	public Parameter(String name, double value) {
		this(name, value, TYPE_REAL32);
	}

	public Parameter(String name, double value, int type) {
		this.name = name;
		this.value = value;
		this.type = type;
	}

	/** The value as text, without ".0" for whole numbers: "47", "0.5". */
	public String getValue() {
		float f = (float) value;
		// The float is compared with its long truncation, so 47.0 gives "47" and 0.5 gives "0.5".
		return f == (long) f ? String.valueOf((long) f) : String.valueOf(f);
	}
}
