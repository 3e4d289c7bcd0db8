/*
 * Settings screen that only inflates its layout on top of SuperActivity's shared setup.
 */
package cn.jalritro.xsc;

import android.os.Bundle;

public class SettingActivity extends SuperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
	}
}
