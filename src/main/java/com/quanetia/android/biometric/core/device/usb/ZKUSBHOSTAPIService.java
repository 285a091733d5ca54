/*
 * Wraps one Android UsbDeviceConnection and its bulk IN and OUT endpoints so a caller can run
 * control and bulk transfers, logging each transfer as a hex dump. The caller first injects the
 * connection, the endpoints and the device identifiers through the setters, then calls control,
 * read or write. None of the transfer methods checks for a missing connection, so setUSBDevConn
 * must come first. The remaining getters only return the values the setters stored.
 */
package com.quanetia.android.biometric.core.device.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;

public class ZKUSBHOSTAPIService {

    /**
     * Value reported by getTransportType to identify this transport as USB.
     */
    private final int TYPE_USB = 0;
    private String mDeviceName = "";
    private UsbDeviceConnection mConnection = null;
    private UsbEndpoint mInEndpoint = null;
    private UsbEndpoint mOutEndpoint = null;
    /**
     * These identifiers come from setUSBInfo; this class stores them but does not use them itself.
     */
    private int mVendorID = 0;
    private int mProductID = 0;
    private int mFd = 0;
    private int mBusNum = 0;
    private int mDevAddr = 0;
    private int mInEndPointAddr = 0;
    private int mOutEndPointAddr = 0;

    /**
     * Also caches the endpoint's address. Passing null clears the endpoint but keeps the address
     * cached from an earlier call.
     */
    public void setInEndpoint(UsbEndpoint mInEndpoint){
        this.mInEndpoint = mInEndpoint;
        if(mInEndpoint != null)
        {
            this.mInEndPointAddr = mInEndpoint.getAddress();
        }
    }

    public void setOutEndpoint(UsbEndpoint mOutEndpoint){
        this.mOutEndpoint = mOutEndpoint;
        if(mOutEndpoint != null)
        {
            this.mOutEndPointAddr = mOutEndpoint.getAddress();
        }
    }

    /**
     * Returns the controlTransfer result: the number of bytes moved, or a negative value on
     * failure. The buffer is dumped before the call to show what was sent. If ret is positive it
     * is dumped again, limited to ret bytes, which shows any reply a device-to-host request wrote
     * into it.
     */
    public int control(int request_type, int request, int value, int index, byte[] buffer, int length, int timeout) {
        if (null != buffer && length > 0) {
            LogHelper.i("control buffer:");
			ToolUtils.outputHexString(buffer, 0, length);
        } 
        int ret = mConnection.controlTransfer(request_type, request, value, index, buffer, length, timeout);
        LogHelper.i("DeviceName:" + mDeviceName + ",value="+value+",index="+index+",controlTransfer ret=" + ret);
        if (null != buffer && length > 0 && ret > 0) {
            LogHelper.i("recive control buffer:");
			ToolUtils.outputHexString(buffer, 0 , ret);
        }
        return ret;
    }

    /**
     * Blocks for up to timeout ms on the IN endpoint; only the ret bytes actually received are
     * dumped.
     */
    public int read(byte[] buffer, int length, int timeout) {  
        int ret = mConnection.bulkTransfer(mInEndpoint, buffer, length, timeout);
        LogHelper.i("length=" + length + ", read ret=" + ret);     
        if(ret>0)ToolUtils.outputHexString(buffer, 0, ret);
        return ret;
    }

    /**
     * The dump runs before the transfer and covers the requested length, so it shows what was
     * meant to be sent even if the transfer then fails.
     */
    public int write(byte[] buffer, int length, int timeout) {
        if(buffer != null)ToolUtils.outputHexString(buffer, 0, length);   
        int ret = mConnection.bulkTransfer(mOutEndpoint, buffer, length, timeout);
        LogHelper.i("DeviceName:" + mDeviceName + ",write ret=" + ret);
        return ret;
    }

    public int getTransportType() {
        return TYPE_USB;
    }

    public int getBusNum() {
        return mBusNum;
    }

    public int getDevAddr() {
        return mDevAddr;
    }

    public void setDeviceName(String DeviceName) {
        mDeviceName = DeviceName;
    }

    public void setUSBInfo(int nVID, int nPID, int fd, int nBusNum, int nDevAddr) {
        this.mVendorID = nVID;
        this.mProductID = nPID;
        this.mFd = fd;
        this.mBusNum = nBusNum;
        this.mDevAddr = nDevAddr;
    }

    public int getVendorID() {
        return mVendorID;
    }

    public int getProductID() {
        return mProductID;
    }

    public int getFD() {
        return mFd;
    }

    public void setUSBDevConn(UsbDeviceConnection connection) {
        this.mConnection = connection;
    }

    public int getInEndPointAddr() {
        return this.mInEndPointAddr;
    }

    public int getOutEndPointAddr() {
        return this.mOutEndPointAddr;
    }

}
