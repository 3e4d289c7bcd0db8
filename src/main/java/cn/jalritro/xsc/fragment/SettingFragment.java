/*
 * Settings screen built from R.xml.preferences. The pref_simulation checkbox is set from the
 * static isRun each time the fragment is created. A change is written back to isRun and passed to
 * the drone's MavClient.
 */
package cn.jalritro.xsc.fragment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import cn.jalritro.xsc.R;
import cn.jalritro.xsc.app.MyApplication;

/**
 * Settings screen of SettingActivity. The simulation switch is not stored: it mirrors isRun.
 */
public class SettingFragment extends PreferenceFragment implements
		Preference.OnPreferenceChangeListener {

	// true while the simulated boat runs
	public static boolean isRun = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		CheckBoxPreference run = (CheckBoxPreference) findPreference("pref_simulation");
		run.setChecked(isRun);
		run.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// A CheckBoxPreference reports its new value as a Boolean.
		isRun = (Boolean) newValue;
		((MyApplication) getActivity().getApplication()).drone.MavClient.setModeRun(isRun);
		// Returning true lets the checkbox keep the new state.
		return true;
	}
}
