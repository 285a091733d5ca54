/*
 * Drives a serial device file as a TransportDevice. init reads the device path and baud rate from
 * the shared parameters. open(int) then opens that file at the baud rate, shares its streams with
 * a ZKSerialHOSTAPIService, and discards any bytes already waiting on the line. read and write
 * move raw bytes through those streams with hex logging, and the object returned by
 * getConnectionService works on the very same streams. The number passed to open is only stored
 * for destroy, because the port is chosen by the serial name alone, so init has to succeed before
 * open.
 */
package com.quanetia.android.biometric.core.device.serialport;

import android.content.Context;

import com.quanetia.android.biometric.core.device.TransportDevice;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.device.serialport.exception.SerialPortTransportException;
import com.quanetia.android.biometric.core.exception.BiometricTransportException;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;
import com.quanetia.android.util.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortTransportDevice extends TransportDevice {

    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    private int mBaudRate = 115200;
    /**
     * Device path set by init; open refuses to run while it is null or empty.
     */
    private String mSerialName = null;
    private SerialPort serialPort = null;
    /**
     * Argument of the last open call, handed back to close by destroy; close itself does not use
     * it.
     */
    private int index = 0;
    private ZKSerialHOSTAPIService zkSerialHOSTAPIService =new ZKSerialHOSTAPIService();

    public SerialPortTransportDevice(Context context) {
        super(context);
    }

    @Override
    public int init() {
        // The parameters map must hold an Integer under this key, because a missing entry makes
        // the unboxing throw a NullPointerException; a non-positive value keeps the 115200
        // default.
        int baudrate = (Integer) parameters.get("param.key.baudrate");
        String serialName = (String) parameters.get("param.key.serialname");

        // With no name, init returns 0 before the baud rate is looked at, and any name set by an
        // earlier init stays in place.
        if (null == serialName || serialName.isEmpty()) {
            return 0;
        } else {
            this.mSerialName = serialName;
        }

        if (baudrate > 0) {
            this.mBaudRate = baudrate;
        }
        return 1;
    }

    @Override
    public void open(Object params) throws BiometricTransportException {
        throw SerialPortTransportException.openSerialDeviceFailed();
    }

    @Override
    public void open(int serialport) throws SerialPortTransportException {
        if (null == this.mSerialName || this.mSerialName.isEmpty() || this.mBaudRate <= 0) {
            LogHelper.e("Invalid serialport params  !");
            throw SerialPortTransportException.invalidSerialDeviceParams();
        }
        this.index=serialport;

        try {
            // The File built from mSerialName selects the port, so the serialport number plays no
            // part in which device opens.
            this.serialPort = new SerialPort(new File(this.mSerialName), mBaudRate);
            this.mOutputStream = serialPort.getOutputStream();
            this.mInputStream = serialPort.getInputStream();
            zkSerialHOSTAPIService.setStream(mInputStream,mOutputStream);
        } catch (Exception e) {
            this.serialPort = null;
            this.mOutputStream = null;
            this.mInputStream = null;
            LogHelper.e("open fail!, msg= " + e.getMessage());
            throw SerialPortTransportException.openSerialDeviceFailed(e.getMessage());
        }

        // drain stale data from the port until it stays quiet for 500 ms
        try {
            // Errors while draining are swallowed, so a failed drain does not stop open from
            // succeeding.
            long start = System.currentTimeMillis();
            while(Math.abs(System.currentTimeMillis() - start) < 500) {
                int avalibleLen = this.mInputStream.available();
                if (avalibleLen > 0) {
                    // Each chunk found restarts the window, e.g. bytes found at 0 ms and 300 ms
                    // end the drain at about 800 ms; each chunk is read into a new array sized to
                    // the available count and then dropped.
                    start = System.currentTimeMillis();
                    byte[] tmp = new byte[avalibleLen];
                    this.mInputStream.read(tmp);
                }
            }
        } catch (Exception e) {}

        // This check only fails if the SerialPort returned a null stream, because a thrown
        // exception already left through the catch above.
        if ((serialPort == null) || (this.mOutputStream == null) || (this.mInputStream == null)) {
            LogHelper.e("opendevice fail!");
            throw SerialPortTransportException.openSerialDeviceFailed();
        }
    }

    @Override
    public void control(int ctrlCode, byte[] input, int inputOffset, int inputLength) throws SerialPortTransportException {
        LogHelper.e("Method not support!");
        throw SerialPortTransportException.methodNotSupport();
    }

    @Override
    public int read(int ctrlCode, byte[] buffer, int length, int timeout) throws SerialPortTransportException {
        if (this.serialPort == null || this.mInputStream == null) {
            throw SerialPortTransportException.deviceNotOpened();
        }
        int readLen = 0;
        long start = System.currentTimeMillis();
        int avalibleLen = 0;


        if (length > buffer.length) {
            length = buffer.length;
        }

        try {
            avalibleLen = this.mInputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
            avalibleLen = 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            avalibleLen = 0;
        }
        // When fewer bytes are ready than requested, the request shrinks to that count, e.g.
        // asking for 64 with 10 ready reads at most 10 bytes in this call; with nothing ready the
        // full length is kept.
        if (avalibleLen > 0 && avalibleLen < length) {
            length = avalibleLen;
        }
        // Ends after the first read that yields data; a length of 0 or a timeout of zero or less
        // returns 0 at once. Each pass waits 10 ms before checking, so even a 5 ms timeout still
        // gets one check.
        while (length > 0 && Math.abs(System.currentTimeMillis() - start) < timeout) {
            // delay some time for more data received
            ToolUtils.sleep(10);
            try {
                avalibleLen = this.mInputStream.available();
                if (avalibleLen <= 0) {
                    continue;
                }
                // Capping the read at the available count lets it return without waiting for bytes
                // that have not yet arrived.
                readLen = this.mInputStream.read(buffer,0,Math.min(avalibleLen, length));
                if (readLen > 0) {
                    ToolUtils.outputHexString(buffer, 0, readLen);
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogHelper.e("read fail, msg=" + e.getMessage() + " !");
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                LogHelper.e("read fail, msg=" + e.getMessage() + " !");
            }
        }
        return readLen;
    }

    @Override
    public void write(int ctrlCode, byte[] buffer, int length, int timeout)
            throws SerialPortTransportException {
        // ctrlCode and timeout are not used; the data goes out in a single write call on the
        // stream.
        if (this.serialPort == null || this.mOutputStream == null) {
            throw SerialPortTransportException.deviceNotOpened();
        }
        if (length > buffer.length) {
            length = buffer.length;
        }
        try {
            this.mOutputStream.write(buffer, 0, length);
            ToolUtils.outputHexString(buffer, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
            LogHelper.e("write fail, msg=" + e.getMessage() + " !");
            throw SerialPortTransportException.writeFailed(e.getMessage());
        }
    }

    @Override
    public void close(int serialport) throws SerialPortTransportException {
        if (this.serialPort != null) {
            try {
                this.mInputStream.close();
                this.mOutputStream.close();
            } catch (IOException e) {
            }
            // This SerialPort's close takes no port number, so the serialport argument has no
            // effect here.
            this.serialPort.close();
            this.serialPort = null;
        }
    }

    @Override
    public void destroy() {
        try {
            // The close failure is printed, not rethrown, because destroy declares no checked
            // exception.
            close(index);
        } catch (SerialPortTransportException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void free(int i) throws SerialPortTransportException {

    }

    @Override
    public void setCtlRetryFlag(boolean isRetry) {

    }

    @Override
    public void reset2(int statue) throws BiometricTransportException {

    }

    @Override
    public String getSerialNumber(int Field1) {
        return "";
    }

    @Override
    public TransportType getType() {
        return TransportType.SERIALPORT;
    }

    @Override
    public Object getConnectionService() {
        return zkSerialHOSTAPIService;
    }
}
