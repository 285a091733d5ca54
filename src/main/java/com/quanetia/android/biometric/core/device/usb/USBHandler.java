package com.quanetia.android.biometric.core.device.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.quanetia.android.biometric.core.utils.LogHelper;

import java.util.Map;

/**
 * use class USBHandler manage {@link UsbDeviceConnection},
 * it includes {@link #getUsbManager(Context)}, {@link #getUSBDeviceList(Context)}, {@link #getCurrentDeviceIndex()}, {@link #setCurrentDeviceIndex(int)} etc.<br>
 * <br>
 * <p><b>note:</b></p><br>
 * 该类主要用来处理 USB 设备类相关管理，它包含了对连接 USB 设备类的信息进行保管以及对 USB 设备进行管理的函数。<br>
 *
 * <p>
 * 类中提供了
 * {@link USBHandler#getInEndpoint()}{@link USBHandler#getOutEndpoint()}
 * {@link USBHandler#getStrSerialNumber()}{@link USBHandler#getUsbDeviceConnection()}{@link USBHandler#setUsbDeviceConnection(android.hardware.usb.UsbDeviceConnection)}
 * 等函数，获取读、写端点，SN 以及 USB 设备连接等用以 USB 数据交互。
 * </p>
 *
 * <p>
 * 连接相关的 USB 设备 ID 等通过
 * {@link #getUsbConnectionConfig(int[], int[], int[], int[], int[])} 和{@link #setUsbConnectionConfig(int, int, int, int, int)}两
 * 个函数进行取值和赋值。
 * </p>
 */
class USBHandler {

    /** Device recipient. */
    protected static final int USB_RECIP_DEVICE = 0x00;
    /** Interface recipient. */
    protected static final int USB_RECIP_INTERFACE = 0x01;
    /** Endpoint recipient. */
    protected static final int USB_RECIP_ENDPOINT = 0x02;
    /** Other recipient. */
    protected static final int USB_RECIP_OTHER = 0x03;
    /** Standard device request. */
    protected static final int USB_TYPE_STANDARD = 0x00 << 5;
    /** Class specific request. */
    protected static final int USB_TYPE_CLASS = 0x01 << 5;
    /** Vendor specific request. */
    protected static final int USB_TYPE_VENDOR = 0x02 << 5;
    /** Reserved request. */
    protected static final int USB_TYPE_RESERVED = 0x03 << 5;

    /* 默认的未指定设备的 Index */
    private static final int DEFAULT_DEVICE_INDEX = -1;

    /**
     * Shared by every instance, so the Context given on the first call is the one used until
     * reset() clears it.
     */
    private static UsbManager usbManager;

    private static Map<String, UsbDevice> usbDeviceList;

    private UsbDeviceConnection usbDeviceConnection = null;

    private Context context = null;

    private UsbEndpoint inEndpoint = null;

    private UsbEndpoint outEndpoint = null;

    private String strSerialNumber = "";

    private int nPid = 0;

    private int nVID = 0;

    private int nFd = 0;

    private int nInEndPoint = 0;

    private int nOutEndpoint = 0;

    /**
     * -1 means no device has been chosen; this index is shared by every instance.
     */
    private static int currentDeviceIndex = DEFAULT_DEVICE_INDEX;

    private UsbInterface mUsbInterface = null;

    public USBHandler(Context context) {

        this.context = context;
    }

    /**
     * @param vid    The {@link UsbDevice} corresponding vendor id set.<br>
     * @param pid    The {@link UsbDevice} corresponding product id set.<br>
     * @param fd    file descriptor of the connection with a {@link UsbDevice}
     * @param in    read endpoint
     * @param out    write endpoint
     *
     * <p>get {@link UsbDevice} connection data</p>
     */
    public void getUsbConnectionConfig(int[] vid, int[] pid, int[] fd, int[] in, int[] out) {

        // A null array leaves every output untouched, and each non-null array needs at least one
        // slot or the write throws.
        if (vid == null || pid == null || fd == null || in == null || out == null) {

            return;
        }

        // Values come from setUsbConnectionConfig; each stays 0 until that has been called.
        vid[0] = nVID;
        pid[0] = nPid;
        fd[0] = nFd;
        in[0] = nInEndPoint;
        out[0] = nOutEndpoint;
    }

    /**
     * @param context    ：Global information about an application environment.<br>
     * @return  {@link UsbManager}
     * <p>Get {@link UsbManager} instance to manager {@link UsbDevice}</p>
     */
    public static UsbManager getUsbManager(Context context) {

        if (null == usbManager) {

            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }

        return usbManager;
    }

    /**
     * @param context    Global information about an application environment.<br>
     * @return  {@link UsbDevice}
     * <p>Get {@link UsbDevice} list connect to the Android platform</p>
     */
    public static Map<String, UsbDevice> getUSBDeviceList(Context context) {

        if (null != USBHandler.getUsbManager(context)) {

            // Reads the static field directly because getUsbManager has just filled it in.
            usbDeviceList = usbManager.getDeviceList();

        } else {

            LogHelper.e("Get USBDeviceList failed because of USBManager is null!");
        }

        // If no manager is available this returns the list from an earlier call, or null if there
        // was none.
        return usbDeviceList;
    }

    /**
     * @return result of the transfer, or -1 if there is no connection
     * <p>Call {@link UsbDeviceConnection#controlTransfer(int, int, int, int, byte[], int, int)} to handler {@link UsbDevice} control operation.<br></p>
     */
    public int control(int request0, int request_type, int srcdata, int length, byte[] request1, final int offset, int connecttimeout) {

        if (usbDeviceConnection == null) {

            return -1;
        }

        // Arguments pass through by position as controlTransfer's requestType, request, value,
        // index, buffer, length and timeout, so request0 is the request type and offset is the
        // buffer length.
        return usbDeviceConnection.controlTransfer(request0, request_type, srcdata, length, request1, offset, connecttimeout);
    }

    /** Vendor request 250 to the device. */
    public int control(byte[] data, int length, int timeout) {
        // Sends a host-to-device vendor request with request code 250, value 0 and index 0; the
        // request type is USB_TYPE_VENDOR | USB_RECIP_DEVICE = 0x40 | 0x00 = 0x40, and bit 7 is
        // clear, so the direction is OUT.
        return control(USB_TYPE_VENDOR | USB_RECIP_DEVICE,
                250, 0, 0,
                data, length, timeout);

    }

    /**
     * @param out    buffer used to receive usb data.<br>
     * @param ReadBufferLength    read buffer length.<br>
     * @param getTimeout    read data over time config
     * @return read data actual length
     *
     * <p>read data from terminal usb device</p>
     */
    public int read(byte[] out, int ReadBufferLength, int getTimeout) {

        // 读端点不存在
        if (null == inEndpoint) {

            // -1 here is the same value bulkTransfer returns on failure, so a caller cannot tell a
            // missing endpoint from a failed transfer.
            return -1;
        }

        // 数据连接通道不存在
        if (null == usbDeviceConnection) {

            return -1;

        } else {

            return usbDeviceConnection.bulkTransfer(inEndpoint, out, ReadBufferLength, getTimeout);
        }
    }

    /**
     * @param data    write buffer to send usb data
     * @param len    write data buffer length
     * @param timeout       set write config timeout time interval
     * @return write data actual length
     *
     * <p>Write data to usb.</p>
     */
    public int write(byte[] data, int len, int timeout) {

        // Same -1 convention as read(): a missing endpoint or connection looks like a failed
        // transfer.
        if (null == outEndpoint) {

            return -1;
        }

        if (null == usbDeviceConnection) {

            return -1;

        } else {

            return usbDeviceConnection.bulkTransfer(outEndpoint, data, len, timeout);
        }
    }

    /**
     * <p>Close usb connection with terminal.</p>
     */
    public void close() {

        if (null != usbDeviceConnection) {

            // The interface is released before the connection is closed, because releaseInterface
            // needs an open connection.
            if (null != mUsbInterface) {

                usbDeviceConnection.releaseInterface(mUsbInterface);
            }

            mUsbInterface = null;
            // Endpoints, serial number and config numbers are kept, so a later
            // setUsbDeviceConnection can reuse them; a second close() does nothing.
            usbDeviceConnection.close();
            usbDeviceConnection = null;
        }
    }

    /**
     * @return {@link #currentDeviceIndex}
     * <p>Get the current operation device index</p>
     */
    public static int getCurrentDeviceIndex() {
        return currentDeviceIndex;
    }

    /** Reset all static members */
    public static void reset() {

        // Clears the cached manager and list too, so the next getUsbManager call fetches them
        // again from the Context it is given.
        currentDeviceIndex = DEFAULT_DEVICE_INDEX;
        usbDeviceList = null;
        usbManager = null;
    }

    /**
     * @param index    the target {@link UsbDevice} param.<br>
     * <p>set the current operation device index</p>
     */
    public static void setCurrentDeviceIndex(int index) {
        currentDeviceIndex = index;
    }

    /**
     * <p>Get usb device read end point config</p>
     * @see UsbEndpoint
     */
    public UsbEndpoint getInEndpoint() {
        return inEndpoint;
    }

    /**
     * <p>Get usb device write end point config</p>
     * @see UsbEndpoint
     */
    public UsbEndpoint getOutEndpoint() {
        return outEndpoint;
    }

    /**
     * <p>Get usb device serial number</p>
     */
    public String getStrSerialNumber() {
        return strSerialNumber;
    }

    /**
     * <p>Get usb device connection information</p>
     * @see UsbDeviceConnection
     */
    public UsbDeviceConnection getUsbDeviceConnection() {
        return usbDeviceConnection;
    }

    /**
     * <p>Set usb device read endpoint</p>
     * @see UsbEndpoint
     */
    public void setInEndpoint(UsbEndpoint inEndpoint) {
        this.inEndpoint = inEndpoint;
    }

    /**
     * <p>Set usb device write endpoint</p>
     * @see UsbEndpoint
     */
    public void setOutEndpoint(UsbEndpoint outEndpoint) {
        this.outEndpoint = outEndpoint;
    }

    /**
     * <p>Set usb device serial number</p>
     */
    public void setStrSerialNumber(String strSerialNumber) {

        // Null is ignored, so the serial number is never null and starts as an empty string.
        if (strSerialNumber != null) {

            this.strSerialNumber = strSerialNumber;
        }
    }

    /**
     *
     * <p>Set usb device connection information</p>
     */
    public void setUsbConnectionConfig(int VID, int PID, int fd, int in, int out) {

        // Only stores the numbers; nothing is opened or checked here.
        this.nPid = PID;
        this.nVID = VID;
        this.nFd = fd;

        this.nInEndPoint = in;
        this.nOutEndpoint = out;
    }

    /**
     * <p>Set usb device connection information</p>
     * @see UsbDeviceConnection
     */
    public void setUsbDeviceConnection(UsbDeviceConnection connection) {
        this.usbDeviceConnection = connection;
    }

    public void setUsbInterface(UsbInterface usbInterface) {
        this.mUsbInterface = usbInterface;
    }
}
