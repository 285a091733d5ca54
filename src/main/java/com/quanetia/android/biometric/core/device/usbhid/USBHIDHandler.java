/*
 * Keeps one USB connection, with its claimed interface and bulk endpoints, for a HID-style device,
 * and moves data through control and bulk transfers. The UsbManager, the last device list and the
 * selected device index are static, so every instance shares them until reset clears them. Callers
 * inject the connection, interface and endpoints through setters. Once those are set, control,
 * read and write work; they return -1 while the needed connection or endpoint is missing. close
 * releases the interface and drops the connection, and after that the transfer methods return -1
 * again.
 */
package com.quanetia.android.biometric.core.device.usbhid;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.quanetia.android.biometric.core.utils.LogHelper;

import java.util.Map;

public class USBHIDHandler {

	/**
	 * Request-type bits 5–6 of bmRequestType under the USB specification; for example, vendor is
	 * 0x02 << 5 = 0x40.
	 */
	protected static final int USB_TYPE_STANDARD = 0x00 << 5;
	protected static final int USB_TYPE_CLASS = 0x01 << 5;
	protected static final int USB_TYPE_VENDOR = 0x02 << 5;
	protected static final int USB_TYPE_RESERVED = 0x03 << 5;

	/**
	 * Recipient values for the low bits of bmRequestType; they are ORed with a type and a
	 * direction.
	 */
	protected static final int USB_RECIP_DEVICE = 0x00;
	protected static final int USB_RECIP_INTERFACE = 0x01;
	protected static final int USB_RECIP_ENDPOINT = 0x02;
	protected static final int USB_RECIP_OTHER = 0x03;

	/**
	 * -1 means no device is selected; reset restores this value.
	 */
	private final static int DEFAULT_DEVICE_INDEX = -1;

	private static int currentDeviceIndex = DEFAULT_DEVICE_INDEX;

	private UsbDeviceConnection usbDeviceConnection = null;

	private UsbEndpoint inEndpoint = null;
	private UsbEndpoint outEndpoint = null;
	private UsbInterface mUsbInterface = null;

	private String strSerialNumber = "";
	private int nPid = 0;
	private int nVID = 0;
	private int nFd = 0;
	private int nInEndPoint = 0;
	private int nOutEndpoint = 0;

	/**
	 * Static cache filled on the first call to getUsbManager. It keeps the system service taken
	 * from the first Context passed in.
	 */
	private static UsbManager usbManager = null;
	private static Map<String, UsbDevice> usbDeviceList = null;
	private Context context = null;

	public USBHIDHandler(Context context) {

		this.context = context;
	}

	public static UsbManager getUsbManager(Context context){

		if(usbManager == null){
			usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		}
		return usbManager;
	}

	public void setUsbConnectionConfig(int vid, int pid, int fd, int inEndpoint, int outEndpoint) {

		this.nPid = pid;
		this.nVID = vid;
		this.nFd = fd;
		this.nInEndPoint = inEndpoint;
		this.nOutEndpoint = outEndpoint;

	}

	/**
	 * Copies the stored settings into element 0 of each array, used as out-parameters. If any
	 * array is null, none of them is written.
	 */
	public void getUsbConnectionConfig(int[] vid, int[] pid, int[] fd, int[] inEndpoint, int[] outEndpoint) {

		if (vid == null || pid == null || fd == null || inEndpoint == null || outEndpoint == null) {

			return;
		}

		vid[0] = this.nVID;
		pid[0] = this.nPid;
		fd[0] = this.nFd;
		inEndpoint[0] = this.nInEndPoint;
		outEndpoint[0] = this.nOutEndpoint;

	}

	/**
	 * Refreshes the shared list when a manager is available. If there is none, it returns whatever
	 * list is cached, which may be null.
	 */
	public static Map<String, UsbDevice> getUSBDeviceList(Context context){
		
		if(getUsbManager(context) != null) {
			usbDeviceList = usbManager.getDeviceList();
		} else {
			LogHelper.e("Get USBDeviceList failed because of USBManager is null!");
		}

		return usbDeviceList;
	}

	public int control(
			int requestType, int request, int value, int index, byte[] buffer,
			int length, int timeout) {

		// Returns -1 without a connection so callers can tell this case apart from a transfer
		// result.
		if (usbDeviceConnection == null) {

			return -1;
		}

		return usbDeviceConnection.controlTransfer(requestType,
				request, value, index, buffer, length, timeout);
	}

	/**
	 * Sends cmd as a host-to-device vendor request: USB_TYPE_VENDOR 0x40 | USB_DIR_OUT 0 = 0x40,
	 * with request 0xFA and both value and index set to 0.
	 */
	public int control(byte[] cmd, int length, int timeout) {
		int ret = control(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT, 0xFA, 0, 0, cmd, length, timeout);

		return ret;
	}

	public int read(byte[] buffer, int length, int timeout) {
		int nRet = -1;

		if (inEndpoint == null || usbDeviceConnection == null) {

			return nRet;
		}

		nRet = usbDeviceConnection.bulkTransfer(inEndpoint, buffer, length, timeout);

		return nRet;
	}

	public int write(byte[] buffer, int length, int timeout) {
		int nRet = -1;

		if (outEndpoint == null || usbDeviceConnection == null) {

			return nRet;
		}

		nRet = usbDeviceConnection.bulkTransfer(outEndpoint, buffer, length, timeout);

		return nRet;
	}
	
	/**
	 * The interface is released before the connection closes, while the connection can still be
	 * used. Nulling the connection makes later transfers return -1, and a second close does
	 * nothing.
	 */
	public void close() {
		if (this.usbDeviceConnection != null) {
			if (this.mUsbInterface != null) {
				this.usbDeviceConnection.releaseInterface(this.mUsbInterface);
			}
			mUsbInterface = null;

			this.usbDeviceConnection.close();
			this.usbDeviceConnection = null;
		}
	}

	// under are the getter & setter

	public static int getCurrentDeviceIndex() {
		return currentDeviceIndex;
	}

	/**
	 * Clears the static state shared by all instances, so the next getUsbManager call fetches the
	 * service again.
	 */
	public static void reset() {
		currentDeviceIndex = DEFAULT_DEVICE_INDEX;
		usbDeviceList = null;
		usbManager = null;
	}

	public static void setCurrentDeviceIndex(int currentDeviceIndex) {
		USBHIDHandler.currentDeviceIndex = currentDeviceIndex;
	}

	public UsbEndpoint getInEndpoint() {
		return inEndpoint;
	}

	public UsbEndpoint getOutEndpoint() {
		return outEndpoint;
	}

	public String getStrSerialNumber() {
		return strSerialNumber;
	}

	public UsbDeviceConnection getUsbDeviceConnection() {
		return usbDeviceConnection;
	}

	public void setInEndpoint(UsbEndpoint inEndpoint) {

		this.inEndpoint = inEndpoint;
	}

	public void setOutEndpoint(UsbEndpoint outEndpoint) {

		this.outEndpoint = outEndpoint;
	}

	/**
	 * A null argument is ignored, so the serial number is never null.
	 */
	public void setStrSerialNumber(String strSerialNumber) {
		if (strSerialNumber != null) {
			this.strSerialNumber = strSerialNumber;
		}
	}

	public void setUsbDeviceConnection(UsbDeviceConnection usbDeviceConnection) {
		this.usbDeviceConnection = usbDeviceConnection;
	}

	public void setUsbInterface(UsbInterface usbInterface) {

		this.mUsbInterface = usbInterface;
	}
}
