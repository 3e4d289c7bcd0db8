/*
 * Checks that ImuFragment.countParams recovers the centre of compass readings laid on a known
 * sphere or flat circle, each coordinate within 0.05.
 */
package cn.jalritro.xsc.fragment;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompassFitTest {

	/** Readings on a sphere (or, with flat, a circle at Z 0) around (cx, cy, cz). */
	private static float[][] ring(double cx, double cy, double cz, double r, boolean flat) {
		// A flat ring has 12 points at 30° steps. A sphere has 60 points: five rings of 12, at
		// elevations from -72° to +72° in 36° steps, because (i / 12 - 2) runs from -2 to 2 and
		// each unit is π/5.
		float[][] v = new float[flat ? 12 : 60][];
		for (int i = 0; i < v.length; i++) {
			double az = i * 2 * Math.PI / 12, el = flat ? 0 : (i / 12 - 2) * Math.PI / 5;
			v[i] = new float[] { (float) (cx + r * Math.cos(el) * Math.cos(az)),
					(float) (cy + r * Math.cos(el) * Math.sin(az)), flat ? 0 : (float) (cz + r * Math.sin(el)) };
		}
		return v;
	}

	@Test
	public void sphereGivesItsCentre() {
		double[] c = new ImuFragment().countParams(ring(120, -75, 40, 400, false));
		assertEquals(120, c[0], 0.05);
		assertEquals(-75, c[1], 0.05);
		assertEquals(40, c[2], 0.05);
	}

	@Test
	public void planarReadingsGiveTheCircleCentreAndZeroZ() {
		double[] c = new ImuFragment().countParams(ring(-30, 55, 0, 250, true));
		assertEquals(-30, c[0], 0.05);
		assertEquals(55, c[1], 0.05);
		// When every Z reading is zero, the fitted Z must be exactly zero, not merely close to it.
		assertEquals(0, c[2], 0);
	}
}
