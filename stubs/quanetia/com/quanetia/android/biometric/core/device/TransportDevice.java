// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// Base of the bundled *TransportDevice classes: without a reader behind it every operation reports "not supported".
package com.quanetia.android.biometric.core.device;

import android.content.Context;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

import java.util.Map;

public abstract class TransportDevice {
    protected Context context;
    protected Map<String, Object> parameters;

    public TransportDevice(Context context) {
        this.context = context;
    }

    public int init() throws BiometricTransportException { return 0; }

    public void open(Object params) throws BiometricTransportException { throw unsupported(); }

    public void open(int index) throws BiometricTransportException { throw unsupported(); }

    public void control(int ctrlCode, byte[] input, int inputOffset, int inputLength) throws BiometricTransportException { throw unsupported(); }

    public void controlEx(int index, int requestType, int request, int value, int index1,
                          byte[] buffer, int length, int timeout) throws BiometricTransportException { throw unsupported(); }

    public int read(int ctrlCode, byte[] buffer, int length, int timeout) throws BiometricTransportException { throw unsupported(); }

    public void write(int ctrlCode, byte[] buffer, int length, int timeout) throws BiometricTransportException { throw unsupported(); }

    public void close(int index) throws BiometricTransportException { }

    public void free(int index) throws BiometricTransportException { }

    public void reset(int index) throws BiometricTransportException { }

    public void reset2(int index) throws BiometricTransportException { }

    public void destroy() { }

    public abstract TransportType getType();

    public Object getConnectionService() { return null; }

    public String getSerialNumber(int index) { return null; }

    public int getUSBVendorID() { return 0; }

    public int getUSBProductID() { return 0; }

    public boolean isConnectExcepted() { return false; }

    public void setCtlRetryFlag(boolean retry) { }

    public boolean SetConfigUsb(int index, int baudRate) { return false; }

    public void getUsbConnectionConfig(int index, int[] vid, int[] pid, int[] fd, int[] inEndPoint, int[] outEndPoint) { }

    private BiometricTransportException unsupported() {
        return new BiometricTransportException("not supported");
    }
}
