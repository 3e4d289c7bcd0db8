/*
 * Unit checks for two depth-chart helpers under Robolectric at xhdpi: the label font size of
 * CoordinateView, and FishDataTool.getFishDatas, which turns a list of depth samples into a set
 * count of entries. samples() builds FishData readings on one FakeLink drone, each with a 0.05
 * division and a flat bottom at the given depth.
 */
package cn.jalritro.xsc.deeper;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.britevel.core.FakeLink;
import org.britevel.core.fishing.FishData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DepthChartPartsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	private final FakeLink link = new FakeLink();

	private List<FishData> samples(float... bottoms) {
		List<FishData> l = new ArrayList<FishData>();
		for (float b : bottoms) {
			FishData d = new FishData(link.drone);
			d.div = 0.05f;
			d.bottomBegin = d.bottomEnd = b;
			l.add(d);
		}
		return l;
	}

	@Test
	public void scaleLabelsKeepTheirSizeInEveryView() {
		// A first view is built and dropped so that the assertion runs on a later one; the font
		// size must not depend on how many views exist.
		new CoordinateView(ctx, null);
		assertEquals(32, new CoordinateView(ctx, null).fontSize, 0);
	}

	@Test
	public void jitterStaysWithinOneDivisionInEveryTool() {
		new FishDataTool(4, ctx);
		new FishDataTool(4, ctx);
		// Two samples become four entries, and the expected bottoms are 10 + (i + 1) * 0.5, that
		// is 10.5, 11, 11.5 and 12. Each may be off by one division (0.05) plus a little rounding
		// slack.
		List<FishData> out = new FishDataTool(4, ctx).getFishDatas(samples(10, 12));
		for (int i = 0; i < 4; i++)
			assertEquals(10 + (i + 1) * 0.5f, out.get(i).bottomBegin, 0.05f + 1e-4);
	}

	@Test
	public void realSampleKeepsItsPlace() {
		List<FishData> in = samples(10, 11, 12, 13);
		List<FishData> out = new FishDataTool(4, ctx).getFishDatas(in);
		assertEquals(4, out.size());
		// When the input already has the requested count, the real sample objects are passed
		// through in their places instead of being replaced.
		assertSame(in.get(2), out.get(2));
	}
}
