/*
 * Drives a serial port through the cn.pda SerialPort library as a TransportDevice. init takes the
 * baud rate from the shared parameters. open(int) then opens the numbered port and hands its
 * streams to a ZKSerialHOSTAPIService, so callers can reach the port either through this device's
 * read and write or through the object returned by getConnectionService, because both hold the
 * same stream objects. close releases the streams and the port, then uses a fresh SerialPort to
 * switch off each power rail named in powerStr and drive the configured GPIO low. destroy closes
 * the port number remembered by the last open call.
 */
package com.quanetia.android.biometric.core.device.hhserialport;

import android.content.Context;

import cn.pda.serialport.SerialPort;

import com.quanetia.android.biometric.core.device.TransportDevice;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.device.serialport.ZKSerialHOSTAPIService;
import com.quanetia.android.biometric.core.device.serialport.exception.SerialPortTransportException;
import com.quanetia.android.biometric.core.exception.BiometricTransportException;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HHSerialPortTransportDevice extends TransportDevice {

    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    /**
     * Default rate kept when init finds no positive baud rate; open rejects any rate that is not
     * above zero.
     */
    private int mBaudRate = 115200;
    /**
     * Passed unchanged as the third argument of the SerialPort constructor in open; nothing in
     * this class changes it from zero.
     */
    private int mWaitOn = 0;
    private SerialPort serialPort = null;
    /**
     * Comma-separated rail names that close switches off, e.g. "3.3V,5V" turns off both rails; the
     * empty default splits into one empty token that matches no name.
     */
    private String powerStr = "";
    /**
     * GPIO line that close drives low; -1 means none is configured.
     */
    private int mGpio = -1;
    /**
     * Port number from the last open, which destroy passes back to close so the same port is
     * released.
     */
    private int index = 0;

    private ZKSerialHOSTAPIService zkSerialHOSTAPIService = new ZKSerialHOSTAPIService();

    public HHSerialPortTransportDevice(Context context) {
        super(context);
    }

    @Override
    public int init() {
        // The parameters map must hold an Integer under this key, because a missing entry makes
        // the unboxing throw a NullPointerException. Zero or a negative value keeps the 115200
        // default, and the method returns 1 in every case.
        int baudrate = (Integer) parameters.get("param.key.baudrate");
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
        // Only port numbers 0 to 64 inclusive pass; e.g. 65 or -1 fails here before any port
        // object is created, and index keeps its previous value.
        if (serialport < 0 || serialport > 64 || this.mBaudRate <= 0)
        {
            LogHelper.e("Invalid serialport params  !");
            throw SerialPortTransportException.invalidSerialDeviceParams();
        }
        this.index =serialport;
        try {
            this.serialPort = new SerialPort();
            this.serialPort = new SerialPort(serialport,mBaudRate,mWaitOn);
            this.mOutputStream = serialPort.getOutputStream();
            this.mInputStream = serialPort.getInputStream();
            // Sharing the streams lets users of getConnectionService exchange bytes on this port
            // without going through read and write.
            zkSerialHOSTAPIService.setStream(mInputStream,mOutputStream);
        } catch (Exception e) {
            // Any failure puts the device back in its unopened state, so later read and write
            // calls report deviceNotOpened and do not touch partly built streams.
            this.serialPort = null;
            this.mOutputStream = null;
            this.mInputStream = null;
            LogHelper.e("open fail!, msg= " + e.getMessage());
            throw SerialPortTransportException.openSerialDeviceFailed(e.getMessage());
        }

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
            LogHelper.e("Device not opened!");
            throw SerialPortTransportException.deviceNotOpened();
        }
        int readLen = 0;
        // Clamping keeps the read inside the array, e.g. a length of 512 on a 256-byte buffer
        // reads at most 256 bytes.
        if (length > buffer.length) {
            length = buffer.length;
        }
        long start = System.currentTimeMillis();
        // Repeats reads until the first one that returns data; bytes always land at offset 0. A
        // timeout of zero or less skips the loop and returns 0, and when no data comes the result
        // is whatever the last read returned, 0 or -1 at end of stream.
        while (Math.abs(System.currentTimeMillis() - start) < timeout) {
            try {
                int avalibleLen = this.mInputStream.read(buffer,0,length);
                readLen = avalibleLen;
                if (avalibleLen > 0) {
                    ToolUtils.outputHexString(buffer, 0, avalibleLen);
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
    public void write(int ctrlCode, byte[] buffer, int length, int timeout) throws SerialPortTransportException {
        // ctrlCode and timeout are not used; the data goes out in a single write call on the
        // stream.
        if (this.serialPort != null && this.mOutputStream != null) {
            if (length > buffer.length) {
                length = buffer.length;
            }
            try {
                this.mOutputStream.write(buffer, 0, length);
                LogHelper.i("write len:" + length);
                ToolUtils.outputHexString(buffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
                LogHelper.e("write fail, msg=" + e.getMessage() + " !");
                throw SerialPortTransportException.writeFailed(e.getMessage());
            }
        } else {
            LogHelper.e("Device not opened!");
            throw SerialPortTransportException.deviceNotOpened();
        }
    }

    @Override
    public void close(int serialport) throws SerialPortTransportException {
        // Errors while closing the streams are ignored, so the port itself is still closed and its
        // reference cleared.
        if (this.serialPort != null) {
            try {
                this.mInputStream.close();
                this.mOutputStream.close();
            } catch (IOException e) {
            }
            this.serialPort.close(serialport);
            this.serialPort = null;
        }
        // switch off the configured power rails and GPIO
        serialPort = new SerialPort();
        String[] split = powerStr.split(",");
        // Each token must match a rail name exactly, so a token with extra spaces or different
        // letter case is skipped without effect.
        for(int i=0;i<split.length;i++){
            if("3.3V".equals(split[i])){
                serialPort.power3v3off();
            }else if("5V".equals(split[i])){
                serialPort.power_5Voff();
            }else if("scan power".equals(split[i])){
                serialPort.scaner_poweroff();
            }else if("psam power".equals(split[i])){
                serialPort.psam_poweroff();
            }else if("rfid power".equals(split[i])){
                serialPort.rfid_poweroff();
            }
        }
        if (mGpio != -1)
        {
            serialPort.setGPIOlow(mGpio);
        }
        // Cleared again so the device counts as closed after the power helper object is used.
        serialPort = null;
    }

    @Override
    public void destroy() {
        // A close failure is printed, not rethrown, because destroy declares no checked exception.
        try {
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
