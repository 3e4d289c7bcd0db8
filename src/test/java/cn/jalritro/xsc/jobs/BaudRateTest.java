/*
 * Opens ParamsActivity and taps the USB baud value, which must show an AlertDialog listing every
 * entry of R.array.baud_rate. The test picks the first entry and checks that it is saved under
 * pref_usb_set and shown in the same TextView.
 */
package cn.jalritro.xsc.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import cn.jalritro.xsc.ParamsActivity;
import cn.jalritro.xsc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaudRateTest {
	@Rule
	public JobRule host = new JobRule();

	@Test
	public void tapOpensTheListAndThePickIsSaved() {
		ParamsActivity a = host.open(ParamsActivity.class, null).get();
		TextView value = (TextView) a.findViewById(R.id.connect_params_usb);
		// This is the value shown before anything has been picked.
		assertEquals("57600", value.getText().toString());
		String[] rates = a.getResources().getStringArray(R.array.baud_rate);
		host.click(a, R.id.connect_params_usb);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(rates.length, d.getListView().getCount());
		shadowOf(d).clickOnItem(0);
		// Lets the work posted by the item click finish before the saved and shown values are
		// read.
		JobRule.pump(50);
		assertEquals(rates[0], PreferenceManager.getDefaultSharedPreferences(a).getString("pref_usb_set", null));
		assertEquals(rates[0], value.getText().toString());
	}
}
