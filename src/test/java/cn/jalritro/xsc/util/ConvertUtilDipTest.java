/*
 * Checks dip and pixel conversion at density 1.5, obtained through a configuration context set to
 * 240 dpi.
 */
package cn.jalritro.xsc.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.res.Configuration;

@RunWith(RobolectricTestRunner.class)
public class ConvertUtilDipTest {

	@Test
	public void dipAndPxScaleByDensityAndRound() {
		Context app = RuntimeEnvironment.getApplication();
		Configuration cfg = new Configuration(app.getResources().getConfiguration());
		cfg.densityDpi = 240; // density 1.5
		Context c = app.createConfigurationContext(cfg);
		// Results round to nearest. 3 dip is 4.5 px and gives 5, and 2.9 dip is 4.35 and gives 4.
		// 16 px is 10.67 dip and gives 11, and 15.7 px is 10.47 and gives 10.
		assertEquals(15, ConvertUtil.dip2px(c, 10));
		assertEquals(5, ConvertUtil.dip2px(c, 3));
		assertEquals(4, ConvertUtil.dip2px(c, 2.9f));
		assertEquals(11, ConvertUtil.px2dip(c, 16));
		assertEquals(10, ConvertUtil.px2dip(c, 15.7f));
	}
}
