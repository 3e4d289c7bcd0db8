/*
 * Shows the stored USB baud rate and lets the user pick another from the baud_rate array in a
 * single-choice dialog. The choice is saved under pref_usb_set.
 */
package cn.jalritro.xsc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

public class ParamsActivity extends SuperActivity{
	AlertDialog alertDialog;
	TextView textView;
	String[] values;
	
	//设置数据
	SharedPreferences prefs = null;
	
	//获得设置的波特率
	String defaultValue = "57600";
	/**
	 * Index into values of the current rate. It stays 2 when the stored value matches no entry, so
	 * the dialog then preselects the third rate.
	 */
	int which = 2;

	Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_params);
		//获取首选项
		prefs = PreferenceManager.getDefaultSharedPreferences(this); 
		defaultValue = prefs.getString("pref_usb_set", "57600");
		values = getResources().getStringArray(R.array.baud_rate);
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(defaultValue)) {
				which = i;
				break;
			}
		}
		textView = (TextView) findViewById(R.id.connect_params_usb);
		textView.setText(defaultValue);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click();
			}
		});
	}
	
	@SuppressLint("NewApi")
	public void click() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.connect_bate);
		builder.setSingleChoiceItems(values, which, new DialogInterface.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
				// Stores the picked index before dismissing, so the dismiss listener writes the
				// new rate.
				ParamsActivity.this.which = which;
				alertDialog.dismiss();
			}
		});
		// Runs on every dismissal, including back or an outside touch; in that case the unchanged
		// rate is written again.
		builder.setOnDismissListener(new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				setValue();
			}
		});
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	public void setValue() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				textView.setText(values[which]);
			}
		});
		// commit writes the preference synchronously on the calling thread.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pref_usb_set", values[which]);
		editor.commit();
	}
}
