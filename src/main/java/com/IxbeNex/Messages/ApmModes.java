/*
 * Maps rover mode numbers to names. getMode turns a received number back into a constant. Any
 * number not listed, such as 1 or 12, gives UNKNOWN.
 */
package com.IxbeNex.Messages;

/** Rover flight modes by their custom_mode number. */
public enum ApmModes {
    ROVER_MANUAL(0, "Manual"),
    ROVER_LEARNING(2, "Learning"),
    ROVER_STEERING(3, "Steering"),
    ROVER_HOLD(4, "Hold"),
    ROVER_AUTO(10, "Auto"),
    ROVER_RTL(11, "RTL"),
    ROVER_GUIDED(15, "Guided"),
    UNKNOWN(-1, "Unknown");

    private final int number;
    private final String name;

    ApmModes(int number, String name) {
        this.number = number;
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    /** The mode with this number, UNKNOWN if none. */
    public static ApmModes getMode(int number) {
        // Linear search over all constants. getMode(-1) also gives UNKNOWN, because UNKNOWN
        // carries -1.
        for (ApmModes mode : values())
            if (mode.number == number)
                return mode;
        return UNKNOWN;
    }
}
