/*
 * Serial Port Profile client over an insecure RFCOMM socket, with blocking reads and writes on the
 * socket's streams. open() cancels any running discovery on mAdapter before connecting, and it
 * sets the socket and stream fields. read() checks hasOpen() first, then arms a 500 ms message on
 * mHandler that closes the socket if the read stays blocked. close() closes the streams, then the
 * socket, and nulls each field.
 */
package com.drarito.IdReader.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class SppController_T
{
	private static final int MSG_TIMEOUT = 0;
	/**
	 * Read timeout in milliseconds; after 500 ms mHandler closes the socket under a blocked read.
	 */
	private static final long TIMEOUT = 500;

	private static final String TAG = "SppController";

	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");


	public static final int BLUETOOTH_DEV_NORMAL	= 0;
	public static final int BLUETOOTH_DEV_VC_IDIT02	= 1;
	public static final int BLUETOOTH_DEV_UNKNOWN	= -1;

	/*蓝牙通信接口*/
	private BluetoothSocket mSocket = null;
	private InputStream mInputStream = null;
	private OutputStream mOutputStream = null;
	private String mAddressmac;
	private BluetoothAdapter mAdapter;
	BluetoothAdapter btAdapt;
	private BluetoothDevice mDevice;
	/**
	 * Runs on the looper of the thread that built the controller, which must be running for the
	 * timeout to work.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_TIMEOUT:
				{
					try
					{
						// The blocked read then throws and returns 0. With mSocket null, later
						// reads return 0 at once through hasOpen().
						mSocket.close();
						mSocket = null;
					} catch (IOException e)
					{
						e.printStackTrace();
					}
					break;
				}
				default:
					break;
			}
		}
	};


	public SppController_T(BluetoothAdapter btAdapt, String mAddress) throws IOException
	{

		this.btAdapt = btAdapt;
		mAddressmac= mAddress;
		// The given adapter is kept as mAdapter so open() can cancel discovery.
		mAdapter = btAdapt;
		mDevice = btAdapt.getRemoteDevice(mAddress);

	}

	 /**
	  * 构造方法
	  */
	 public SppController_T(BluetoothDevice device)  throws IOException {

	  mDevice = device;
	  // The device-only constructor falls back to the default adapter for discovery control.
	  mAdapter = BluetoothAdapter.getDefaultAdapter();

	 }
	public boolean open()
	{
		// An existing socket is treated as open and true is returned without reconnecting.
		if (mSocket == null)
		{
			try
			{
				// stop any running discovery before connecting
				if (mAdapter.isDiscovering())
				{
					mAdapter.cancelDiscovery();
				}
				// Insecure RFCOMM needs no authenticated pairing; connect() blocks until the link
				// is up or throws.
				mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
				mSocket.connect();
				mInputStream = mSocket.getInputStream();
				mOutputStream = mSocket.getOutputStream();
				if (!hasOpen())
				{
					close();
					return false;
				}
			} catch (IOException e)
			{
				e.printStackTrace();
				// Clearing the socket lets a later open() retry from scratch.
				mSocket = null;
				return false;
			}
		}
		return true;
	}

    public boolean close()
    {
        // An IOException partway through returns false and leaves the later resources unclosed.
        try {
        	if (mInputStream != null)
        	{
        		mInputStream.close();
        		mInputStream = null;
        	}
        	
        	if (mOutputStream != null)
        	{
        		mOutputStream.close();
        		mOutputStream = null;
        	}	
        	if (mSocket != null)
        	{
        		mSocket.close();
        		mSocket = null;
        	}
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hasOpen()
    {
    	if (mInputStream==null ||  mOutputStream==null)
    	{
    		return false;
    	}
    	if (mSocket==null)
    	{
    		return false;
    	}
    	
    	return mSocket.isConnected();
    }
    
    public int read(byte[] outBuf)
    {
		// Guards against null streams after close() or a timeout, returning 0 without reading.
		if (!hasOpen())
		{
			return 0;
		}
        int ret=0;
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT);
        try
        {
            // Gives the byte count, -1 at end of stream, or 0 if the socket is closed by the
            // timeout or fails.
            ret = mInputStream.read(outBuf);
        } catch (IOException e)
        {
            ret=0;
            e.printStackTrace();
        }
        mHandler.removeMessages(MSG_TIMEOUT);
        return ret;
    }

    public int write(byte[] inBuf)
    {
        int ret=0;
        try
        {
        	// Returns inBuf.length on success and 0 on an IOException; a null mOutputStream, as
        	// before open(), is not guarded here.
        	mOutputStream.write(inBuf);
            ret=inBuf.length;
        } catch (IOException e)
        {
            ret=0;
            e.printStackTrace();
        }
        return ret;
    }

    public int getType()
    {
    	return 0;
    }
}
