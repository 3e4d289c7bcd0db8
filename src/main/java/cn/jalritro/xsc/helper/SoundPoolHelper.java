/*
 * Loads two alarm sounds into one SoundPool and plays either on demand; init must run before
 * either play method.
 */
package cn.jalritro.xsc.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.jalritro.xsc.R;

public class SoundPoolHelper {

	SoundPool pool;
	int fishid;
	int batteryId;

	public SoundPoolHelper init(Context context) {
		// With one stream allowed, starting one alarm can cut off the other.
		pool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		fishid = pool.load(context, R.raw.fish_alarm, 0);
		batteryId = pool.load(context, R.raw.battery_alarm, 0);
		return this;
	}

	public void soundFish() {
		pool.play(fishid, 1, 1, 0, 0, 1);
	}
	public void soundBattery() {
		pool.play(batteryId, 1, 1, 0, 0, 1);
	}
}
