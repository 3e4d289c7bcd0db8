/*
 * Splash screen: a background thread waits four seconds, then on the UI thread opens
 * ContentActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes itself.
 */
package cn.jalritro.xsc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.jalritro.xsc.app.MyApplication;

public class FlashActivity extends Activity {
	MyApplication myApplication = null;
	Thread thread = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_flash);
		myApplication = (MyApplication) getApplicationContext();

		afeteViews();
	}

	public void afeteViews() {
		thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					// If onDestroy interrupts the sleep, the thread returns without opening the
					// main screen.
					return;
				}
				// 在UI线程操作界面
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(FlashActivity.this,
								ContentActivity.class);
						// 清除堆栈：
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						FlashActivity.this.startActivity(intent);
						FlashActivity.this.finish();
					}
				});
			}
		};
		thread.start();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Interrupting here cancels the pending launch when the screen is closed before four
		// seconds pass.
		thread.interrupt();
	}

}
