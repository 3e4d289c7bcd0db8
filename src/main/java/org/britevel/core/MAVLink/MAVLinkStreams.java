/*
 * Declares two interfaces for the link: one that drone code sends packets and connection commands
 * through, and one that the link reports received messages and connection changes to.
 */
package org.britevel.core.MAVLink;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;

public class MAVLinkStreams {

	public interface MAVLinkOutputStream {
		void sendMavPacket(MAVLinkPacket packet);

		boolean isConnected();

		void queryConnectionState();

		void toggleConnectionState();

		void setModeRun(boolean isRun);
	}

	public interface MavlinkInputStream {
		void notifyReceivedData(MAVLinkMessage msg);

		void notifyConnected();

		void notifyConnectError();

		void notifyDisconnected();
	}
}
