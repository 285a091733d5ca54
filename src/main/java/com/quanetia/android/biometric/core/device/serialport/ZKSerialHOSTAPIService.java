/*
 * Gives protocol code a plain read and write view of whichever serial transport opened the port.
 * Each transport device passes its streams in through setStream during open, and this object then
 * reads and writes them directly. Until setStream supplies non-null streams, read and write log
 * the problem and return 0 without throwing. Errors show up only in the logs and in the returned
 * count.
 */
package com.quanetia.android.biometric.core.device.serialport;

import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZKSerialHOSTAPIService {


    private InputStream mInputStream = null;
    private OutputStream mOutPutStream = null;

    private final int TYPE_SERIAL = 1;

    public ZKSerialHOSTAPIService(){

    }

    /**
     * Returns the byte count of the first read that yields data, or 0 when the stream is unset,
     * the length is zero, or no data arrives before the timeout.
     */
    public int read(byte[] buffer, int length, int timeout) {
        int readLen = 0;
        if (mInputStream == null) {
            LogHelper.e("Device not opened!");
            return readLen;
        }
        long start = System.currentTimeMillis();
        int avalibleLen = 0;

        try {
            avalibleLen = mInputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
            avalibleLen = 0;
        }
        // e.g. asking for 128 bytes with 20 ready limits this call to at most 20 bytes.
        if (avalibleLen > 0 && avalibleLen < length) {
            length = avalibleLen;
        }

        // Sleeps 10 ms only when nothing is ready, so data already waiting is read without delay.
        while (length > 0 && Math.abs(System.currentTimeMillis() - start) < timeout) {
            try {
                avalibleLen = mInputStream.available();
                if (avalibleLen <= 0) {
                    ToolUtils.sleep(10);
                    continue;
                }
                readLen = mInputStream.read(buffer,0,Math.min(avalibleLen, length));
                if (readLen > 0) {
                    ToolUtils.outputHexString(buffer, 0, readLen);
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogHelper.e("read fail, msg=" + e.getMessage() + " !");
            }
        }
       return readLen;
    }

    /**
     * Returns length after one successful write, or 0 when the stream is unset or the write
     * throws. length is not clamped to the buffer, so it must not exceed buffer.length.
     */
    public int write(byte[] buffer, int length, int timeout) {
        int wirteLen = 0;
        if (mOutPutStream == null) {
            LogHelper.e("Device not opened!");
            return wirteLen;
        }

        try {
            mOutPutStream.write(buffer, 0, length);
            ToolUtils.outputHexString(buffer, 0, length);
            wirteLen = length;
        } catch (IOException e) {
            e.printStackTrace();
            LogHelper.e("write fail, msg=" + e.getMessage() + " !");
        }
       return wirteLen;
    }



    /**
     * Takes no action and returns 0 for any arguments.
     */
    public int control(int p1 , int p2, int p3, int p4, byte[] buffer1, int p5, int p6 ) {
       return  0;
    }

    public int getTransportType() {
       return TYPE_SERIAL;
    }

    /**
     * Vendor and product IDs are both fixed at -1.
     */
    public int getVendorID() {
        return -1;
    }

    public int getProductID() {
       return  -1;
    }

    /**
     * Stores the caller's stream objects as they are, so closing them in the transport device also
     * affects this service.
     */
    public void setStream(InputStream inputStream, OutputStream outputStream){
        this.mInputStream = inputStream;
        this.mOutPutStream = outputStream;
    }

}
