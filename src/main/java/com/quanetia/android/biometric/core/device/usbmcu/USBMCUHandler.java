/*
 * Wraps one Android USB device connection for raw transfers. Callers first supply the open
 * UsbDeviceConnection, the claimed interface and the endpoint arrays through setters. control,
 * read and write then issue control and bulk transfers over them, and close releases the interface
 * and closes the connection. A static UsbManager, device list and current device index are shared
 * by all instances and cleared together by reset. The numeric connection settings are only stored
 * and read back through the paired get and set methods.
 */
package com.quanetia.android.biometric.core.device.usbmcu;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.quanetia.android.biometric.core.utils.LogHelper;

import java.util.Map;

class USBMCUHandler {
	/**
	 * -1 marks that no device is selected, and reset restores it.
	 */
	private static final int DEFAULT_DEVICE_INDEX = -1;

	private static int currentDeviceIndex = DEFAULT_DEVICE_INDEX;
	/**
	 * Snapshot from the last getUSBDeviceList call that found a manager, kept until reset.
	 */
	private static Map<String, UsbDevice> usbDeviceList = null;
	/**
	 * Cached lazily by getUsbManager from the first context passed in and shared by all instances.
	 */
	private static UsbManager usbManager = null;

	private final Context context;
	private UsbDeviceConnection usbDeviceConnection = null;
	private UsbEndpoint[] inEndpoint = null;
	private UsbEndpoint[] outEndpoint = null;
	private String strSerialNumber = "";
	private int nPid = 0;
	private int nVID = 0;
	private int nFd = 0;
	private int nInEndPoint = 0;
	private int nOutEndpoint = 0;
	private UsbInterface mUsbInterface =null;

  
	/**
	 * Type bits occupy bits 5 and 6 of bmRequestType, so vendor is 2<<5 = 0x40; OR one with a
	 * USB_RECIP_ value to build a request type.
	 */
	protected static final int USB_TYPE_STANDARD = (0x00 << 5);
	protected static final int USB_TYPE_CLASS = (0x01 << 5);
	protected static final int USB_TYPE_VENDOR = (0x02 << 5);
	protected static final int USB_TYPE_RESERVED = (0x03 << 5);

	protected static final int USB_RECIP_DEVICE = 0x00;
	protected static final int USB_RECIP_INTERFACE = 0x01;
	protected static final int USB_RECIP_ENDPOINT = 0x02;
	protected static final int USB_RECIP_OTHER = 0x03;

	public USBMCUHandler(Context context) {

		this.context = context;
	}

	/**
	 * Returns each value in element 0 of its array, as an out-parameter; if any array is null,
	 * none is written.
	 */
	public void getUsbConnectionConfig(int[] pVID, int[] pPid, int[] pFid, int[] pInEndPoint, int[] pOutEndPoint) {
		if (pVID == null || pPid == null || pFid == null || pInEndPoint == null || pOutEndPoint == null) {
			return;
		}
		pVID[0] = nVID;
		pPid[0] = nPid;
		pFid[0] = nFd;
		pInEndPoint[0] = nInEndPoint;
		pOutEndPoint[0] = nOutEndpoint;
	}

	public void setUsbConnectionConfig(int nVid, int nPid, int nFd, int nInEndpoint, int nOutEndpoint) {
        this.nPid =nPid;
        this.nVID = nVid;
        this.nFd = nFd;
        this.nInEndPoint =nInEndpoint;
        this.nOutEndpoint =nOutEndpoint;
    }



	public static UsbManager getUsbManager(Context context) {

		// Only the first non-null service is kept, so contexts passed later are ignored until
		// reset.
		if (usbManager == null) {
			usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		}

		return usbManager;
	}

	/**
	 * Get USBManager USB device list.
	 *
	 * @param context
	 *            Context of calling this method.
	 * @return USB device list.
	 */
	public static Map<String, UsbDevice> getUSBDeviceList(Context context) {

		// Refreshes the snapshot on every call; if no manager is available, the earlier snapshot
		// (possibly null) is returned unchanged.
		if (getUsbManager(context) != null) {
			usbDeviceList = usbManager.getDeviceList();
		} else {
			LogHelper.e("Get USBDeviceList failed because of USBManager is null!");
		}

		return usbDeviceList;
	}

	public UsbEndpoint getInEndpoint(int i) {
		
	    return inEndpoint[i];
	}

	public UsbEndpoint getOutEndpoint(int i) {
		
	    return outEndpoint[i];
	}
	/**
	 * Returns controlTransfer's result, the byte count or a negative value on failure, and -1 when
	 * no connection has been set.
	 */
	public int control(int requestType, int request, int value, int index, byte[] buffer, int bufferLength,
			int timeout) {

		int nRet = -1;

		if (usbDeviceConnection == null) {
			return nRet;
		}
		nRet = usbDeviceConnection.controlTransfer(requestType, request, value, index, buffer, bufferLength, timeout);

		return nRet;
	}

	public int control(byte[] buffer, int length, int timeout) {

		// Sends vendor request 250 to the device recipient with value and index 0; 0x40 has the
		// direction bit clear, so data goes from host to device.
		return control(USB_TYPE_VENDOR, 250, 0, 0, buffer, length, timeout);
	}

	public int read(byte[] buffer, int length, int timeout) {

			// Only the first IN endpoint is ever read.
			if (inEndpoint != null && inEndpoint.length > 0 && usbDeviceConnection != null) {
				return usbDeviceConnection.bulkTransfer(inEndpoint[0], buffer, length, timeout);
			}
		
		LogHelper.d("no inEndpoint");
		return -1;
	}

	public int write(byte[] buffer, int length, int timeout) {	
			if (outEndpoint != null && outEndpoint.length > 0 && usbDeviceConnection != null) {
				int nret = usbDeviceConnection.bulkTransfer(outEndpoint[0], buffer, length, timeout);
				int nret2 =0;
				// When a second OUT endpoint is present, the same bytes are sent to it as well.
				if (outEndpoint[1] != null) {
					LogHelper.d("have 2 outEndpoint");
					nret2 = usbDeviceConnection.bulkTransfer(outEndpoint[1], buffer, length, timeout);
				}
				// Reports the first endpoint's count if positive, otherwise the second's: -1 then
				// 64 gives 64. With no second endpoint, a failed first write returns 0, because
				// nret2 stays 0.
				if(nret >0)return nret;
				else return nret2;
			}

		LogHelper.d("no outEndpoint");
		return -1;
	}

	public void close() {
		if (usbDeviceConnection != null) {
			// The interface is released before the connection is closed, since releasing it needs
			// the open connection.
			if(mUsbInterface!=null) {
				usbDeviceConnection.releaseInterface(mUsbInterface);
			}
			mUsbInterface = null;
			usbDeviceConnection.close();
			// Cleared so that later transfers return -1 instead of using a closed connection.
			usbDeviceConnection = null;	
			
		}
	}

	/**
	 * @return the currentDeviceIndex
	 */
	public static int getCurrentDeviceIndex() {
		return currentDeviceIndex;
	}

	/**
	 * Clears state shared by every instance, so the next getUsbManager call fetches the service
	 * again.
	 */
	public static void reset() {
		currentDeviceIndex = DEFAULT_DEVICE_INDEX;
		usbDeviceList = null;
		usbManager = null;
	}
	/**
	 * @param currentDeviceIndex
	 *            the currentDeviceIndex to set
	 */
	public static void setCurrentDeviceIndex(int currentDeviceIndex) {
		USBMCUHandler.currentDeviceIndex = currentDeviceIndex;
	}

	/**
	 * @return the usbDeviceConnection
	 */
	public UsbDeviceConnection getUsbDeviceConnection() {
		return usbDeviceConnection;
	}

	/**
	 * @param inEndpoint
	 *            the inEndpoint to set
	 */
	public void setInEndpoint(UsbEndpoint[] inEndpoint) {
		this.inEndpoint = inEndpoint;
	}

	/**
	 * @param outEndpoint
	 *            the outEndpoint to set
	 */
	public void setOutEndpoint(UsbEndpoint[] outEndpoint) {
		this.outEndpoint = outEndpoint;
	}


	/**
	 * @return the strSerialNumber
	 */
	public String getStrSerialNumber() {
		return strSerialNumber;
	}

	/**
	 * @param strSerialNumber
	 *            the strSerialNumber to set
	 */
	public void setStrSerialNumber(String strSerialNumber) {
		// Null is ignored, so the getter never returns null.
		if (strSerialNumber != null) {
			this.strSerialNumber = strSerialNumber;
		}
	}

	/**
	 * @param usbDeviceConnection
	 *            the usbDeviceConnection to set
	 */
	public void setUsbDeviceConnection(UsbDeviceConnection usbDeviceConnection) {
		this.usbDeviceConnection = usbDeviceConnection;
	}

	public void setUsbInterface(UsbInterface usbInterface) {
	    this.mUsbInterface =usbInterface;
	}
}
