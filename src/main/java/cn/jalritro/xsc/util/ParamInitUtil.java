/*
 * On a daemon thread, reads the BAIT_SETTING parameter from the drone, decodes it into the shared
 * AutoUtil flags and reports the auto flag to the callback. In auto mode it also fetches the boat
 * and RC channel parameters. Every callback and toast goes through handler posts, so they run on
 * that handler's thread rather than on this one.
 */
package cn.jalritro.xsc.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import org.britevel.core.drone.Drone;

public class ParamInitUtil extends Thread{
	Drone drone=null;
	Handler handler=null;
	Context context=null;
	OnChangeAuto changeAuto=null;
	public interface OnChangeAuto{
		void changeAuto(boolean isAuto);
	}
	public ParamInitUtil(Drone drone,Handler handler,Context context,OnChangeAuto changeAuto) {
		this.drone=drone;
		this.handler=handler;
		this.context=context;
		this.changeAuto=changeAuto;
		setDaemon(true);
	}
	@Override
	public void run() {
		double baitSetting=0.0;
		final AutoUtil parseUtil = AutoUtil.getIntance();
		try {
			baitSetting=drone.parameters.getParameterTry("BAIT_SETTING");
		} catch (Exception e1) {
			// A failed read decodes as 0, so every flag is false and the callback reports manual
			// mode before the thread ends.
			parseUtil.parseValue(0);
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					changeAuto.changeAuto(AutoUtil.getISAuto());
				}
			});
			return;
		}
		// The cast drops any fraction, so 13.0 becomes 13.
		int value=(int) baitSetting;
		parseUtil.parseValue(value);
		Log.i("MYLOG", value+"");
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				changeAuto.changeAuto(AutoUtil.getISAuto());
			}
		});
		if(AutoUtil.getISAuto()){
			try {
				drone.parameters.getParameterTry("BOAT_TYPE");
				drone.parameters.getParameterTry("STEER_REVERSE");
				// Channels 5 to 8 each have four parameters, which makes sixteen reads in all. The
				// first failure skips the rest and the success toast.
				for(int i=5;i<=8;i++){
					drone.parameters.getParameterTry("RC"+i+"_MAX");
					drone.parameters.getParameterTry("RC"+i+"_MIN");
					drone.parameters.getParameterTry("RC"+i+"_REV");
					drone.parameters.getParameterTry("RC"+i+"_TYPE");
				}
			}catch (Exception e) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						drone.MavClient.toggleConnectionState();
						Toast.makeText(context, "初始化参数失败", Toast.LENGTH_LONG).show();
					}
				});
				return;
			}
		}
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(context, "初始化参数成功", Toast.LENGTH_LONG).show();
			}
		});
	}
	
}
