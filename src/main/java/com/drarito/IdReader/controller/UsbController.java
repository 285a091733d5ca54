/*
 * Talks to a USB HID-class device with raw bulk transfers. open() picks the first interface whose
 * class is HID with subclass and protocol 0, opens the device and claims that interface. It then
 * takes endpoint 0 for reads and endpoint 1 for writes and records their maximum packet sizes.
 * alignRead() and alignWrite() each move exactly one maximum-size packet, so they need open() to
 * have returned true and buffers at least that long. close() drops the connection and clears the
 * open flag.
 */
package com.drarito.IdReader.controller;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

public class UsbController {

	private static final String TAG = "UsbController";

	private static final int TIMEOUT = 200;

	private Context mContext;

	private UsbManager mUsbManager;

	private UsbDevice mDevice;

	private UsbInterface mInterface;

	private UsbDeviceConnection mConnection;

	private UsbEndpoint mEpOut=null;
	private UsbEndpoint mEpIn=null;

	private boolean mHasOpen=false;

	private  int mReadMaxPacketSize=0;

	private  int mWriteMaxPacketSize=0;

	public UsbController(Context context, UsbDevice usbDev) {
		mContext = context;
		mDevice = usbDev;
		mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}

	public boolean open() {
		// Order matters: getConnection() claims mInterface, so the interface must be found first.
		mInterface = findInterface();
		if (mInterface == null) {
			return false;
		}
		mConnection = getConnection();
		if (mConnection == null) {
			return false;
		}
		// The open flag is set only when both endpoints were assigned.
		mHasOpen=assignEndpoint();
		return mHasOpen;
	}

	public boolean close() {
		if (mConnection != null) {
			mConnection.close();
			mConnection = null;
		}
		mHasOpen =false;
		return true;
	}

    public int alignWrite(byte[] data)
    {
    	// The transfer length is the endpoint's packet size, not data.length; with 64-byte
    	// packets, data must hold at least 64 bytes.
    	int alignSize=mWriteMaxPacketSize;
    	// Returns the number of bytes sent, or a negative value on failure or after TIMEOUT (200
    	// ms).
    	int ret=mConnection.bulkTransfer(mEpOut, data, alignSize, TIMEOUT);
    	return ret;
    }
    
    public int alignRead(byte[] data)
    {
    	int alignSize=mReadMaxPacketSize;
    	// Always asks for one full packet; the return value says how many bytes actually arrived,
    	// negative on failure or timeout.
    	int ret=mConnection.bulkTransfer(mEpIn, data, alignSize, TIMEOUT);
    	return ret;
    }

	private UsbInterface findInterface() {
		if(mDevice == null)
		{
			return null;
		}

		for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
			UsbInterface usbIntf = mDevice.getInterface(i);
			// Matches the first interface that is HID class with subclass and protocol both 0;
			// later matches are ignored.
			if ((usbIntf.getInterfaceClass() == UsbConstants.USB_CLASS_HID)
					&& (usbIntf.getInterfaceSubclass() == 0)
					&& (usbIntf.getInterfaceProtocol() == 0)) {
				return usbIntf;
			}
		}
		return null;
	}

	private UsbDeviceConnection getConnection() {
		if (mUsbManager == null)
		{
		return null;
		}
		if (mDevice == null)
		{
			return null;
		}
		
		UsbDeviceConnection connection = mUsbManager.openDevice(mDevice);
		if (connection == null)
		{
			return null;
		}
				// Forcing the claim detaches any kernel driver bound to the interface. If the
				// claim fails, the connection is closed before returning null.
				if (!connection.claimInterface(mInterface, true))
		{
			connection.close();
			
			return null;
		}
			return connection;
	
		
	}
    
	private boolean assignEndpoint() {
		if(mInterface!=null)
		{
			// Endpoint roles are fixed by index, not checked by direction, so the device must list
			// the IN endpoint first.
			mEpIn=mInterface.getEndpoint(0);
			mEpOut=mInterface.getEndpoint(1);
		}
		if((mEpIn==null)||(mEpOut==null))
        {
            return false;
        }
        else
        {
            // These sizes become the fixed lengths of every alignRead and alignWrite call.
            mReadMaxPacketSize=mEpIn.getMaxPacketSize();
            mWriteMaxPacketSize=mEpOut.getMaxPacketSize();
            return true;
        }
    }

    public int getReadMaxPacketSize()
    {
        return mReadMaxPacketSize;
    }

    public int getWriteMaxPacketSize()
    {
        return  mWriteMaxPacketSize;
    }
	public boolean hasOpen() {
		return mHasOpen;
	}
}
