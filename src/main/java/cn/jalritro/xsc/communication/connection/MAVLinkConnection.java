/*
 * Runs a link on its own thread. run opens the link, then repeatedly reads a block and feeds every
 * byte to the MAVLink parser, passing each completed message to a listener. Subclasses supply the
 * transport through the four abstract methods: they put the bytes into readData and the count into
 * iavailable. The listener is the Context given to the constructor, so that context must implement
 * MavLinkConnectionListener. flag controls the read loop and can be cleared from another thread.
 */
package cn.jalritro.xsc.communication.connection;

import android.content.Context;

import com.IxbeNex.Messages.MAVLinkMessage;
import com.IxbeNex.Messages.MAVLinkPacket;
import com.IxbeNex.Parser;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * 蓝牙连接器的抽象类
 * 
 */
public abstract class MAVLinkConnection extends Thread {
    private final static String TAG = MAVLinkConnection.class.getSimpleName();
    protected Integer i;
    protected Parser parser = new Parser();
    protected MAVLinkPacket receivedPacket;

    /**
     * Shared by readDataBlock and handleData; after each read only the first iavailable bytes are
     * valid.
     */
    protected byte[] readData = new byte[4096];

    protected Integer iavailable;

    protected Context parentContext;

    public interface MavLinkConnectionListener {
        void onReceiveMessage(MAVLinkMessage msg);
        void onDisconnect();
        void onConnect();
        void onComError();
    }
    
    public boolean flag=true;

    protected MavLinkConnectionListener listener;

    public MAVLinkConnection(Context parentContext) {

        this.parentContext = parentContext;
        // The cast throws ClassCastException if the context does not implement the listener
        // interface.
        this.listener = (MavLinkConnectionListener) parentContext;
    }

    /**
     * 打开连接
     */
    public abstract void openConnection() throws UnknownHostException, IOException;
    
    public abstract void readDataBlock() throws IOException;
    
    public abstract void sendBuffer(byte[] buffer) throws IOException;
    
    public abstract void closeConnection() throws IOException;

    @Override
    public void run() {
        try {
            // Statistics are reset before each attempt. onConnect is reached only when
            // openConnection returns normally. Any exception, including a failed read, leads to
            // onComError, and onDisconnect follows in every case, so a failure produces both
            // callbacks.
            parser.stats.mavlinkResetStats();
            openConnection();
            flag=true;
            listener.onConnect();
            // 循环读取数据
            while (flag) {
                readDataBlock();
                handleData();
            }
        } catch (Exception e) {
            listener.onComError();
        } finally {
            listener.onDisconnect();
        }
    }

    /**
     * 处理读取的数据
     */
    public void handleData() {
        // A count of 0 or -1 skips parsing. Masking with 0x00ff turns a signed byte such as -2
        // into 254, the unsigned value passed to the parser. The same parser receives every byte
        // across reads, and it returns a packet only when one is complete.
        if (iavailable >= 1) {
            for (i = 0; i < iavailable; i++) {
                receivedPacket = parser.mavlink_parse_char(readData[i]
                        & 0x00ff);
                if (receivedPacket != null) {
                    MAVLinkMessage msg = receivedPacket.unpack();
                    listener.onReceiveMessage(msg);
                }
            }
        }
    }

    /**
     * 发送数据包
     */
    public void sendMavPacket(MAVLinkPacket packet) {
        // Encoding runs on the caller's thread; a write failure is only printed and never reaches
        // the listener.
        byte[] buffer = packet.encodePacket();
        try {
            sendBuffer(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    
}
