/*
 * Gives the rest of the app a MAVLink output stream backed by MAVLinkService, which it binds on
 * construction. The service reference arrives asynchronously in onServiceConnected, where the
 * client's input-stream listener is handed to the service. Until then each method only binds
 * again, and isConnected answers false. The client also drives a simulation mode: when
 * SettingFragment.isRun is set, a background thread regularly posts SimulateUtil updates through
 * handler, and the service reports a connection without any Bluetooth link.
 */
package cn.jalritro.xsc.communication.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import cn.jalritro.xsc.app.MyApplication;
import cn.jalritro.xsc.fragment.SettingFragment;
import cn.jalritro.xsc.util.SimulateUtil;

import com.IxbeNex.Messages.MAVLinkPacket;

import org.britevel.core.MAVLink.MAVLinkStreams;

public class MAVLinkClient implements MAVLinkStreams.MAVLinkOutputStream {
	private MAVLinkService service;
	Context parent;
	private SimulateUtil sUtil;
	/**
	 * Created without a Looper argument, so it posts to the thread that constructed the client.
	 */
	Handler handler=new Handler();
	private MAVLinkStreams.MavlinkInputStream listener;
	SimulationRun sr;
	
	private ServiceConnection mConnection = new ServiceConnection() {
        
        public void onServiceConnected(ComponentName className,
                IBinder binder) {
            // 获取服务中binder
            service = ((MAVLinkService.MAVLinkBinder) binder).getService();
            
            // This must happen before the service delivers anything, because every callback the
            // service posts dereferences this listener.
            service.setMAVLinkInputStream(listener);;
            
            Log.i("myLog100000", "成功了");
        }
        
        public void onServiceDisconnected(ComponentName className) {
            Log.i("myLog100000", "崩溃了");
        }
    };

	public MAVLinkClient(Context context, MAVLinkStreams.MavlinkInputStream listener) {
		parent = context;
		this.listener = listener;
		sUtil=new SimulateUtil();
		init();
	}
	
	/**
	 * Called again by each method while service is still null; the bound service is delivered to
	 * mConnection.
	 */
	public void init(){
		// 绑定服务
	    parent.bindService(new Intent(parent, MAVLinkService.class), mConnection,
	            Context.BIND_AUTO_CREATE);
	}

	@Override
	public void sendMavPacket(MAVLinkPacket pack) {
		if(service==null){
			init();
		}else{
			service.sendMavPacket(pack);
		}
	}

	@Override
	public boolean isConnected() {
		if(service==null){
			init();
			return false;
		}else{
			return service.isConnect;
		}
	}

	@Override
	public void queryConnectionState() {
		if(service==null){
			init();
		}else {
		    // In simulation mode the state is reported as connected even though no Bluetooth link
		    // exists.
		    if(service.isConnect||SettingFragment.isRun){
		        service.onConnect();
		    }else{
		        service.onDisconnect();
		    }
		}
	}

	@Override
	public void toggleConnectionState() {
		if(service==null){
			init();
		}else {
			// Chooses by the service's isConnect flag: connect starts a new Bluetooth reader
			// thread, and disconnect closes the socket and stops that thread's loop.
			if(service.isConnect)
			    service.disconnect();
			else
			    service.connect();	
		}
	}
	
	@Override
	public void setModeRun(boolean isRun) {
	    if(service==null){
            init();
        }else{
            // A real link is closed through the service's onDisconnect before the simulation state
            // is switched.
            if(service.isConnect)
                service.onDisconnect();
            if(SettingFragment.isRun){
                sr=new SimulationRun();
                // The listener is cast to MyApplication, so this path requires the input-stream
                // listener to be that application object.
                sUtil.setDrone(((MyApplication)listener).drone);
                service.onRun();
                sr.start();
            }else{
                // Clearing flag stops the simulation loop; if it is cleared during a sleep, one
                // more batch of updates is still posted before the thread exits.
                if(sr!=null)
                    sr.flag=false;
                service.onDisRun();
            }  
            
        }
	    
    } 
	
	public class SimulationRun extends Thread{
	    public volatile boolean flag=true;
	    public SimulationRun() {
	    }
	    
	    @Override
	    public void run() {
	        // Home is set once on this background thread. After that, every 500 ms the four
	        // SimulateUtil setters are posted to handler's thread. An interrupt only cuts one
	        // sleep short, and the loop continues until flag is false.
	        sUtil.setHome();
	        while(flag){
	            try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
	            handler.post(new Runnable() {
                    
                    @Override
                    public void run() {
                        sUtil.setBattery();
                        sUtil.setRadio();
                        sUtil.setSpeed();
                        sUtil.setGps();
                    }
                });
	        }
	    }
	}   
}
