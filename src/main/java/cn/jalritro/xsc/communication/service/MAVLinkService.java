/*
 * A bound Android service that owns the Bluetooth MAVLinkConnection thread and relays its
 * callbacks to a MavlinkInputStream. The callbacks arrive on the reader thread. Each one is posted
 * through handler to the thread that created the service, and isConnect is updated so clients can
 * query the state. connect creates a BluetoothConnection with this service as its listener, and
 * disconnect and disConnect close it. setMAVLinkInputStream must be called before any callback
 * runs, since every posted runnable dereferences inputStream.
 */
package cn.jalritro.xsc.communication.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import cn.jalritro.xsc.communication.connection.BluetoothConnection;
import cn.jalritro.xsc.communication.connection.MAVLinkConnection;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;

import java.io.IOException;

import org.britevel.core.MAVLink.MAVLinkStreams;

public class MAVLinkService extends Service implements
        MAVLinkConnection.MavLinkConnectionListener {
    
    MAVLinkStreams.MavlinkInputStream inputStream;

    
    private MAVLinkConnection mavConnection;
    
    /**
     * Written by the reader thread and by disConnect, and read by clients on other threads, hence
     * volatile.
     */
    public volatile boolean isConnect=false;

    /**
     * Created in a field initializer, so it uses the Looper of the thread that constructs the
     * service.
     */
    Handler handler=new Handler();
    
    public void setMAVLinkInputStream(MAVLinkStreams.MavlinkInputStream inputStream){
        this.inputStream=inputStream;
    }
    
    public MAVLinkService() { // 构造函数
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every binder returned here gives access to this same service instance.
        return new MAVLinkBinder();
    }
    
    public class MAVLinkBinder extends Binder {
        // 返回本Service的实例
        public MAVLinkService getService() {
            return MAVLinkService.this;
        }
    }

    @Override
    public void onReceiveMessage(final MAVLinkMessage msg) {
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                inputStream.notifyReceivedData(msg);
            }
        });
    }

    @Override
    public void onDisconnect() {
        // Reached from the reader thread's finally block, so it also runs after a failed open;
        // closeConnection null-checks each resource before closing it.
        disConnect();
        isConnect=false;
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                inputStream.notifyDisconnected();
            }
        });
        
    }

    public void sendMavPacket(MAVLinkPacket packet) {
        if (mavConnection != null)
            mavConnection.sendMavPacket(packet);
    }
    
    /**
     * 断开连接并停止读取线程
     */
    public void disconnect() {
       // Besides closing the socket, this clears the loop flag, so the reader thread leaves its
       // loop even when a read returns normally.
       disConnect();
       if(mavConnection!=null)
           mavConnection.flag=false;
    }
    
    public void disConnect(){
        isConnect=false;
        try {
            if (mavConnection != null) {
                // Closing the socket ends a read blocked in readDataBlock with an exception, so
                // run exits through onComError and onDisconnect.
                mavConnection.interrupt();
                mavConnection.closeConnection();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 若连接线程未运行，则新建蓝牙连接并启动
     */
    public void connect() {
         // A new thread is made only when none exists or the last one has finished, since a Thread
         // can be started only once; while a reader is alive this does nothing.
         if (mavConnection == null || !mavConnection.isAlive()) {
         mavConnection = new BluetoothConnection(this);
         mavConnection.start();
         }
    }

    @Override
    public void onConnect() {
        isConnect=true;
        handler.post(new Runnable() {
            
            @Override
            public void run() {
                inputStream.notifyConnected();
            }
        });
    }
    
    @Override
    public void onComError() {
      handler.post(new Runnable() {  
            @Override
            public void run() {
                inputStream.notifyConnectError();
            }
        });    
    }

    @Override
    public void onCreate() {
       super.onCreate();
    }
    

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding and destruction both close the link, so the reader thread stops together with
        // the bound client.
        disConnect();
        return super.onUnbind(intent);
    }
    
    @Override
    public void onDestroy() {
        disConnect();
        super.onDestroy();
    }
    
    /**
     * Used by simulation mode to report connected or disconnected through the same listener path,
     * without touching the connection or isConnect.
     */
    public void onRun(){
        handler.post(new Runnable() {  
            @Override
            public void run() {
                inputStream.notifyConnected();
            }
        });  
    }
    
    public void onDisRun(){
        handler.post(new Runnable() {  
            @Override
            public void run() {
                inputStream.notifyDisconnected();
            }
        });  
    }
}
