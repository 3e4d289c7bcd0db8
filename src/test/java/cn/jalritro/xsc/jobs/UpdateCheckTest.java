/*
 * Checks the update prompt on the main screen. A local server answers with a version code, a
 * message and a download link, and the main screen is started pointed at it. With version 2 the
 * update dialog appears and its positive button opens the link. With version 1 no dialog appears.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.jalritro.xsc.ContentActivity;
import cn.jalritro.xsc.R;
import cn.jalritro.xsc.host.UpdateServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
	@Rule
	public JobRule host = new JobRule();

	/**
	 * The server URL is passed through the update.url system property before the main screen is
	 * built, and the 2000 ms pump gives the check time to finish. The server is stopped in finally
	 * even if startup throws.
	 */
	ContentActivity start(int versionCode) throws Exception {
		UpdateServerStandIn server = new UpdateServerStandIn(versionCode, "Version 2: sonar", "http://127.0.0.1/xsc-2.apk");
		try {
			System.setProperty("update.url", server.getUrl());
			ContentActivity main = host.main();
			JobRule.pump(2000);
			return main;
		} finally {
			server.stop();
		}
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		ContentActivity main = start(2);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.upd_title), shadowOf(d).getTitle().toString());
		assertEquals("Version 2: sonar", shadowOf(d).getMessage().toString());
		// Accepting sends an ACTION_VIEW intent for the link, so the download is handed to
		// whatever app handles that address.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		JobRule.pump(50);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://127.0.0.1/xsc-2.apk", i.getDataString());
	}

	@Test
	public void sameVersionSaysNothing() throws Exception {
		start(1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
