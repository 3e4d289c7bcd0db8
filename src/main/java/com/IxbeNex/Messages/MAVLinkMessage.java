package com.IxbeNex.Messages;

import java.io.Serializable;

/** Base of every MAVLink message. */
public abstract class MAVLinkMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    public int sysid;
    public int compid;
    public int msgid;

    public abstract MAVLinkPacket pack();

    public abstract void unpack(MAVLinkPayload payload);
}
