/*
 * Sequence 255 followed by 3 wraps past 0, so one of four packets arrived, which is expected as
 * 25.
 */
package org.britevel.core.helpers.math;

import static org.junit.Assert.*;

import org.junit.Test;

public class RadioUtilTest {

	@Test
	public void gapRightAfterTheWrapCountsOnlyTheMissing() {
		RadioUtil r = new RadioUtil();
		r.setPacketSeq(255, 1);
		r.setPacketSeq(3, 1); // 0, 1 and 2 lost
		assertEquals(25, r.getRadioRssi());
	}
}
