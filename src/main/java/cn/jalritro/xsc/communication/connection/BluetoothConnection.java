/*
 * Opens a classic Bluetooth serial link to a chosen, already paired device and hands its streams
 * to the reading loop inherited from MAVLinkConnection. openConnection must run first. It reads
 * the device address from the default shared preferences, connects an RFCOMM socket and stores
 * that socket's streams. sendBuffer, readDataBlock and closeConnection then work on those streams,
 * and before they are set, sending and reading do nothing. readDataBlock fills the inherited
 * readData buffer and records the byte count in iavailable for the parent's handleData.
 */
package cn.jalritro.xsc.communication.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙连接器，接收和发送数据
 * 
 */
@SuppressLint("NewApi")
public class BluetoothConnection extends MAVLinkConnection {
    private static final String BLUE = "BLUETOOTH";
    static String service_uuid = "0000ffe1-0000-1000-8000-00805f9b34fb";
    static String write_uuid = "0000ffe3-0000-1000-8000-00805f9b34fb";
    static String read_uuid = "0000ffe2-0000-1000-8000-00805f9b34fb";

    // 经典蓝牙串口（SPP）的UUID
    static String blueTooth_2 = "00001101-0000-1000-8000-00805F9B34FB";

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothSocket socket = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;

 
    /**
     * The adapter comes from the system BluetoothManager. A missing adapter is only logged, so
     * openConnection depends on it being present.
     */
    public BluetoothConnection(Context parentContext) {
        super(parentContext);
        BluetoothManager mBluetoothManager = (BluetoothManager) parentContext
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            Log.d(BLUE, "Null adapters");
        }
    }

  
    @ SuppressLint("NewApi")
    @Override
    public void openConnection() throws IOException {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.parentContext);
        String btDevice = pref.getString("pref_bluetooth_device_address", null);
        
        // The address is the string stored under "pref_bluetooth_device_address". Only a bonded
        // device is connected; any other bond state raises a bare IOException, which the run loop
        // reports through onComError.
        BluetoothDevice formDevice = this.mBluetoothAdapter.getRemoteDevice(btDevice);
        if (formDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            socket = formDevice.createRfcommSocketToServiceRecord(UUID
                    .fromString(blueTooth_2));
            // connect blocks until the link is up or fails with an IOException. If the thread was
            // interrupted meanwhile, closeConnection is called before the streams are fetched.
            socket.connect();
            if (this.isInterrupted()) {
                closeConnection();
            }
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } else {
            throw new IOException();
        }

    }

    /**
     * 发送字节数据到目的地
     */
    public void sendBuffer(byte[] buffer) throws IOException {
        // Nothing is written while the connection has not been opened; flush pushes the bytes out
        // at once.
        if (outputStream != null) {
            outputStream.write(buffer);
            outputStream.flush();
        }
    }

    /**
     * 关闭连接
     */
    public void closeConnection() throws IOException {
        // Each resource is null-checked, so this can be called before openConnection or more than
        // once. Clearing flag ends the while loop in MAVLinkConnection.run.
        if (socket != null) {
            socket.close();
        }
        if (inputStream != null) {
            inputStream.close();
        }
        if (outputStream != null) {
            outputStream.close();
        }
        flag = false;
    }

    /**
     * 读取从目的地发来的数据
     */
    @Override
    public void readDataBlock() throws IOException {
       
        // read blocks until bytes arrive and returns how many were stored in readData (at most
        // 4096), or -1 at end of stream. handleData only parses a positive count. Closing the
        // socket from another thread makes a blocked read throw.
        if (inputStream != null) {
                iavailable = inputStream.read(readData);
        }
    }
}
