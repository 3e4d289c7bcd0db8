/*
 * Runs a background loop that, every 1.5 seconds while the service lives, may send an RC override
 * to the application's shared drone. It sends only when the link is connected, auto mode is on,
 * neither static flag ISHand nor ISTest is set, and the first or second RC input differs from
 * 1500. onCreate starts the daemon thread, and onDestroy clears the volatile flag so the loop ends
 * after its current sleep.
 */
package cn.jalritro.xsc.communication.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.util.AutoUtil;

import org.britevel.core.MAVLink.MavLinkRC;
import org.britevel.core.drone.Drone;

public class AutoCheckService extends Service implements Runnable{
	public static boolean ISHand = false;
	public static boolean ISTest = false;
	public Drone drone = null;
	private volatile boolean flag = true;
	private int[] rcValues = new int[8];
	
	Handler handler = new Handler();
	@Override
	public void onCreate() {
		super.onCreate();
		drone = ((MyApplication)getApplication()).drone;
		// Only the first two override values are set to 1500; the other six keep Java's default of
		// 0.
		rcValues[0] = 1500;
		rcValues[1] = 1500;
		Thread thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	@Override
	public void onDestroy() {
		flag = false;
		super.onDestroy();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void run() {
		while(flag){
			try {
				Thread.sleep(1500);
			} catch (Exception e) {
				break;
			}
			if(!ISHand && !ISTest && drone.MavClient.isConnected() && AutoUtil.getISAuto()){
				if(drone.RC.in[0] != 1500 || 
						drone.RC.in[1] != 1500){
					MavLinkRC.sendRcOverrideMsg(drone, rcValues);
				}
			}
		}
	}
}
