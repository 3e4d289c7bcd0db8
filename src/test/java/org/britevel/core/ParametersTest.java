/*
 * Tests the blocking write and read of Parameters against a scripted boat installed as
 * FakeLink.answer. Writes are confirmed by the echoed param_value and reads return the answered
 * value. A mismatched or missing answer is expected to end after three requests have gone out.
 */
package org.britevel.core;

import static org.junit.Assert.*;

import org.britevel.core.drone.variables.Parameters;
import org.junit.Test;

import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Messages.ardupilotmega.msg_param_request_read;
import com.IxbeNex.Messages.ardupilotmega.msg_param_set;
import com.IxbeNex.Messages.ardupilotmega.msg_param_value;

public class ParametersTest {
	private final FakeLink link = new FakeLink();
	private final Parameters params = link.drone.parameters;

	/** A boat that echoes param_set with value + delta and answers reads with 47. */
	private void boat(final float delta) {
		link.answer = new FakeLink.Answer() {
			@Override
			public msg_param_value reply(MAVLinkPacket p) {
				msg_param_value v = new msg_param_value();
				if (p.msgid == msg_param_set.MAVLINK_MSG_ID_PARAM_SET) {
					msg_param_set s = new msg_param_set(p);
					// The 16-byte name is copied so that the reply carries the requested name.
					System.arraycopy(s.param_id, 0, v.param_id, 0, 16);
					v.param_value = s.param_value + delta;
				} else {
					msg_param_request_read r = new msg_param_request_read(p);
					System.arraycopy(r.param_id, 0, v.param_id, 0, 16);
					v.param_value = 47;
				}
				v.param_type = 9;
				return v;
			}
		};
	}

	@Test
	public void writeIsTrueWhenTheEchoMatches() {
		boat(0);
		// The echo arrives inside sendMavPacket, so one send is enough, and it updates both the
		// stored value and notifyParamer.
		assertTrue(params.writeParameterTry("RC1_MIN", 1100));
		assertEquals(1, link.sent.size());
		assertEquals(1100, params.getParamter("RC1_MIN").value, 0);
		assertEquals("RC1_MIN", params.notifyParamer.name);
	}

	@Test
	public void writeIsFalseWhenTheEchoDiffers() {
		boat(1);
		// With delta 1 the echo is 1101, so the write is expected to fail after three sends.
		assertFalse(params.writeParameterTry("RC1_MIN", 1100));
		assertEquals(3, link.sent.size());
	}

	@Test
	public void readReturnsTheAnsweredValue() throws Exception {
		boat(0);
		assertEquals(47, params.getParameterTry("COMPASS_OFS_X"), 0);
		assertEquals("47", params.getParamter("COMPASS_OFS_X").getValue());
	}

	@Test
	public void readThrowsWhenNothingAnswers() {
		try {
			params.getParameterTry("COMPASS_OFS_X");
			fail();
		} catch (Exception e) {
			// With answer unset nothing replies, and three read requests are expected before the
			// exception.
			assertEquals(3, link.sent.size());
		}
	}
}
