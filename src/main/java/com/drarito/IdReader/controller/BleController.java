/*
 * Turns a callback-based BLE link into blocking write and read calls. write hands the bytes to the
 * BLEDataTransferListener, records the send time and clears the reply buffer. The listener's
 * receive callback later stores the reply, and read polls every millisecond until the reply
 * appears or ten seconds have passed since the last write. Each write must therefore come before
 * its read, and only the most recent packet is kept.
 */
package com.drarito.IdReader.controller;

import android.os.SystemClock;

import com.drarito.IdReader.BLEDataTransferListener;
import com.drarito.IdReader.BLEReceiveDataListener;
import com.drarito.IdReader.utils.Logger;

import java.util.Date;

public class BleController {

	private final String TAG = "BleController";
	private BLEDataTransferListener dataTransferListener;
	private byte [] receiveBuf;
	private int RECEIVE_TIMOUT = 10*1000;
	private long sendTime = 0;

	public BleController(BLEDataTransferListener listener)
	{
		this.dataTransferListener = listener;
		this.dataTransferListener.setReceiveDataListener(receiveDataListener);
	}

    /**
     * Registered with the listener in the constructor; each call replaces receiveBuf, so a second
     * packet that arrives before read overwrites the first.
     */
    private BLEReceiveDataListener receiveDataListener = new BLEReceiveDataListener() {
		@Override
		public void receive(byte[] data) {
			receiveBuf = data;
			Logger.i(TAG,"receive size="+data.length);
		}
	};
	public boolean isConnect()
	{
		if(this.dataTransferListener != null)
		{
			return this.dataTransferListener.isConnect();
		}
		return false;
	}

	public boolean open()
	{
		return true;
	}
	public boolean hasOpen()
	{
		return isConnect();
	}

	public int write(byte[] data)
	{
		Logger.i(TAG,"write");
		if((this.dataTransferListener != null)&&isConnect())
		{
			this.dataTransferListener.sendData(data);
			Logger.i(TAG,"write ok!");
			sendTime = new Date().getTime();
			receiveBuf = null;
			return data.length;
		}
		return 0;
	}

	public int read(byte[] data)
    {
		Logger.i(TAG,"read...");
        // wait for the response until the timeout counted from the last write
        while ((receiveBuf == null) && (new Date().getTime() < (sendTime + RECEIVE_TIMOUT)))
        {

            SystemClock.sleep(1);
        }
		// A timeout and an empty reply both end here with a return of 0, so callers cannot tell
		// them apart.
		if((receiveBuf != null)&&(receiveBuf.length != 0))
		{
			Logger.i(TAG,"read rxLen:"+receiveBuf.length);
			// If the caller's array is smaller than the reply, the reply is discarded and 0 is
			// returned; for example, a 20-byte reply read into a 16-byte array yields 0.
			if((data != null)&&(data.length >= receiveBuf.length))
			{
				for(int i=0;i<receiveBuf.length;i++)
				{
					data[i] = receiveBuf[i];
				}
				int length;
				length = receiveBuf.length;
				Logger.i(TAG,"read size="+receiveBuf.length);
				receiveBuf = null;
				return length;
			}
			else
			{
				receiveBuf = null;
				Logger.i(TAG,"read data == null");
				return 0;
			}

		}
		else {
			Logger.i(TAG, "receiveBuf is null");
			return 0;
		}
    }
	public boolean close()
	{
		return true;
	}
}
