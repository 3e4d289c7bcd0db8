/*
 * Checks that closing one SpeechToastHelper, which shuts down the static shared mSpeech engine,
 * does not stop a later helper from speaking. The next helper must hold an engine that is not shut
 * down, and that engine must record "Bite" as the last spoken text.
 */
package cn.jalritro.xsc.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpeechToastHelperTest {

	@Test
	public void helperAfterCloseSpeaksOnAFreshEngine() {
		new SpeechToastHelper(RuntimeEnvironment.getApplication(), Locale.UK).closeSpeech();
		new SpeechToastHelper(RuntimeEnvironment.getApplication(), Locale.UK).speechText("Bite", true);
		assertFalse(shadowOf(SpeechToastHelper.mSpeech).isShutdown());
		assertEquals("Bite", shadowOf(SpeechToastHelper.mSpeech).getLastSpokenText());
	}
}
