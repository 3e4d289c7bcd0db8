/*
 * Shows a message either as spoken text or as a short toast, sharing one static text-to-speech
 * engine across all instances until closeSpeech shuts it down.
 */
package cn.jalritro.xsc.helper;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

public class SpeechToastHelper {

	static TextToSpeech mSpeech = null;
	Context context = null;

	public SpeechToastHelper(final Context context, final Locale locale) {

		this.context = context;
		// Only a helper built while no engine exists creates it, so the locale passed to later
		// helpers is ignored.
		if (mSpeech == null) {
			mSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						int result = mSpeech.setLanguage(locale);
						if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
							Log.i("myLog", "TTS暂时不支持这种语言朗读");
						} else
							Log.i("myLog", "not use");
					}
				}
			});
		}
	}

	public void speechText(String value, boolean soundSwitch) {
		if (soundSwitch) {
			Log.i("myLog", "进入speech");
			// QUEUE_FLUSH drops anything still queued, so only the latest message is spoken.
			mSpeech.speak(value, TextToSpeech.QUEUE_FLUSH, null);
		} else {
			Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
		}
	}

	public void closeSpeech() {
		if (mSpeech != null) {
			mSpeech.stop();
			mSpeech.shutdown();
			// The next helper then makes a new engine.
			mSpeech = null;
		}
	}
}
