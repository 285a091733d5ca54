/*
 * Discovers attached USB devices whose vendor and product IDs match the values in the inherited
 * parameters, opens one of them, and moves bytes over its bulk endpoints and its control pipe.
 * init must run first: it fills the filtered device list that open(int) indexes. Opening claims
 * interface 0, keeps the connection in a USBMCUHandler stored in usbHandlerList, and copies the
 * connection details into a ZKUSBHOSTAPIService that getConnectionService hands out. Every later
 * transfer, close and serial-number lookup goes to the handler in slot mCurIndex. Read and write
 * outcomes are also appended to a log file on external storage.
 */
package com.quanetia.android.biometric.core.device.usbmcu;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.text.TextUtils;

import com.quanetia.android.biometric.core.device.TransportDevice;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.device.usb.ZKUSBHOSTAPIService;
import com.quanetia.android.biometric.core.device.usbmcu.exception.USBMCUTransportException;
import com.quanetia.android.biometric.core.exception.BiometricTransportException;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName USBMCUTransportDevice
 * @Description Implements USB MCU transport layer on top of TransportDevice
 */
public class USBMCUTransportDevice extends TransportDevice {

    //USB device filter parameters
    private static final int INTERFACE_SUBCLASS = 6;
    private static final int INTERFACE_PROTOCOL = 0x50;

    // Contains USBDeviceConnections and USBInterfaces
    private List<USBMCUHandler> usbHandlerList = new ArrayList<>();

    // USB device list
    private List<UsbDevice> filterUSBDeviceList = new ArrayList<>();

    private boolean mbConnectExcept = false;//is connect excepted

    /**
     * Set through setCtlRetryFlag. When true, control and controlEx repeat a failed request until
     * their timeout runs out; when false, each makes exactly one attempt.
     */
    private boolean mbCtlRetry = false;

    private Context mContext = null;


    /**
     * Receives the VID, PID, file descriptor, bus and device numbers and endpoints of the
     * connection opened in startUSBHandler, so code that gets it from getConnectionService can
     * reach the same device; destroy sets it to null.
     */
    private ZKUSBHOSTAPIService mZKUSBHOSTAPISerivce = new ZKUSBHOSTAPIService();

    /**
     * No shown code assigns this after its declaration, so it stays 0; it picks the handler slot
     * for every transfer, close and serial lookup, whatever device index the caller passes.
     */
    private int mCurIndex = 0;
    /**
     * Set to interface 0 of the opened device and then claimed; it keeps its old value when the
     * NID sensor branch skips endpoint parsing.
     */
    private UsbInterface mUsbInterface = null;

    /**
     * Both IDs stay -1 until filterUSBDevice reads them from parameters; getUSBVendorID and
     * getUSBProductID report these filter values, not values read from an opened device.
     */
    private int mFilterVendorID = -1;
    private int mFilterProductID = -1;

    /**
     * Staging buffer for read: the whole buffer is requested from the device each time, and it is
     * replaced by a larger one when a caller asks for more than its length.
     */
    private byte[] bufRecv = new byte[64];
    private byte[] bufSend = new byte[64];

    public USBMCUTransportDevice(Context context) {
        super(context);
    }



    /**
     * Each call opens the file in append mode, writes the line with a CRLF ending and closes it
     * again, so read and write do file I/O on every transfer; any exception is only printed, never
     * rethrown.
     */
    public static void writeLogToFile(String strLog){
        try {
            File folder=new File("/sdcard/quanetia/");
            if (!folder.exists()) {
                folder.mkdirs();
            }

            File f=new File("/sdcard/quanetia/idrlog.txt");

            if(!f.exists()){
                File parentFile=new File(f.getParent());
                parentFile.mkdirs();
                f.createNewFile();
            }
            FileOutputStream fileOutputStream=new FileOutputStream(f,true);
            fileOutputStream.write((strLog + "\r\n").getBytes());
            fileOutputStream.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the wValue with descriptor type 3 in the high byte and the string index in the low
     * byte, so index 2 gives 0x302; it returns the handler's control result, which
     * getUsbdescriptor_ascii treats as a byte count when non-negative.
     */
    int getString_descriptor(USBMCUHandler usbmcuHandler,byte desc_index, short LangID, byte[] data, int length)
    {
        // standard device-to-host GET_DESCRIPTOR request for a string descriptor
        return usbmcuHandler.control(0x80,
                6, 0x300 | desc_index,
                (LangID), data, length, 1000);
    }

    /**
     * Makes two GET_DESCRIPTOR requests: index 0 returns the list of supported language IDs, and
     * the first of them is used to fetch the wanted string. The UTF-16LE text is reduced to
     * single-byte characters. For example, a reply of 6, 3, 'A', 0, 'B', 0 yields "AB"; a
     * character whose high byte is non-zero becomes '?'. Any failed check returns an empty string
     * instead of throwing.
     */
    private String getUsbdescriptor_ascii(USBMCUHandler usbmcuHandler,byte desc_index)
    {
        char offset = 0;
        byte[] data = new byte[256];
        int ret;
        String str = "";
        ret = getString_descriptor(usbmcuHandler, (byte) 0, (short) 0, data, data.length);
        // Four bytes are the minimum that holds the two-byte header plus one language ID, which
        // are read next.
        if (ret < 4)
        {
            LogHelper.e("getUsbdescriptor_ascii failed, ret:"+ret);
            return str;
        }
        // Language IDs are little-endian, so byte 3 is shifted into the high byte.
        int langid = data[2] | (data[3] << 8);
        ret = getString_descriptor(usbmcuHandler, desc_index, (short)langid, data, data.length);
        if (ret < 0)
        {
            LogHelper.e("getUsbdescriptor_ascii2 failed, ret:"+ret);
            return str;
        }
        // descriptor type must be STRING
        if (data[1] != 3)
        {
            LogHelper.e("getUsbdescriptor_ascii2 failed, no string");
            return str;
        }
        // data[0] is the length the descriptor declares; it must not exceed the bytes actually
        // received, or the loop would read stale buffer contents.
        if (data[0] > ret)
        {
            LogHelper.e("getUsbdescriptor_ascii2 failed, invalid length");
            return str;
        }
        byte[] bufTemp = new byte[128];
        offset = 0;
        for (int i = 2; i < data[0]; i += 2)
        {
            // Caps the result at 127 characters so offset stays inside the 128-byte bufTemp.
            if (offset >= 127)
            {
                break;
            }
            if (data[i + 1] != 0)
            {
                bufTemp[offset++] = '?';
            }
            else
            {
                bufTemp[offset++] = data[i];
            }
        }
        LogHelper.i("getUsbdescriptor_ascii2 data length:"+offset);
        str = new String(bufTemp,0,offset);
        return str;
    }

    /**
     * Falls back to the application context when none was supplied, then rebuilds the handler and
     * device lists from scratch, so repeated calls do not accumulate stale entries. It returns the
     * number of matching devices and throws when there are none, so a normal return always means
     * at least one device can be opened.
     */
    @Override
    public int init()
            throws USBMCUTransportException {
        if (context == null) {
            context = ToolUtils.getApplicationContext();
            if (context == null) {
                throw USBMCUTransportException.initUSBDeviceFailed();
            }
        }
        usbHandlerList.clear();
        filterUSBDeviceList.clear();
        filterUSBDevice();
        int deviceCount = countValidDevice();
        if (deviceCount <= 0) {
            LogHelper.e("no device found!");
            throw USBMCUTransportException.initUSBDeviceFailed();
        }

        LogHelper.i("found " + deviceCount + " devices");

        return deviceCount;
    }

    /**
     * Opening by object is not supported here; callers must use open(int) with an index below
     * countValidDevice.
     */
    @Override
    public void open(Object object)
            throws BiometricTransportException {
        throw USBMCUTransportException.openUSBDeviceFailed();
    }

    /**
     * Reads the target IDs from parameters on each call, so both "param.key.vid" and
     * "param.key.pid" must be present as integers. A device is kept only when both IDs match
     * exactly; a device matching just one of them is logged and skipped.
     */
    private void filterUSBDevice() {
        Map<String, UsbDevice> deviceList = USBMCUHandler.getUSBDeviceList(context);

        UsbDevice dev = null;
        mFilterVendorID = (int)parameters.get("param.key.vid");
        mFilterProductID = (int)parameters.get("param.key.pid");

        for (UsbDevice d : deviceList.values()) {
            dev = d;

            int vendorId = dev.getVendorId();
            int productID = dev.getProductId();

            if (vendorId != mFilterVendorID || productID != mFilterProductID) {
                LogHelper.w("Those usb device don't confirm with specific "
                        + "[VID=" + mFilterVendorID + ", PID=" + mFilterProductID + "]\n" + "Device info: "
                        + dev.toString());
                continue;
            } else {
                filterUSBDeviceList.add(dev);
                LogHelper.w("This usb device confirms with specific "
                        + "[VID=" + mFilterVendorID + ", PID=" + mFilterProductID + "]\n" + "Device info: "
                        + dev.toString());
            }
        }
    }


    /**
     * Reflects only the list built by the latest init, and returns 0 before init or after destroy.
     */
    public int countValidDevice() {

        return filterUSBDeviceList.size();
    }


    /**
     * Only the upper bound of the index is checked here; a successful return means startUSBHandler
     * stored a handler with both endpoints set.
     */
    @Override
    public void open(int nDevIdx) throws USBMCUTransportException {
        if (nDevIdx >= this.countValidDevice()) {
            LogHelper.e("Invalid usb device " + nDevIdx + " !");
            throw USBMCUTransportException.openInvaliedUSBDevice();
        }

        // Start USBManager and connect for the specific device
        boolean isStartOK = startUSBHandler(nDevIdx);

        if (!isStartOK) {
            throw USBMCUTransportException.openUSBDeviceFailed();
        }
    }

    /**
     * @param nDevIdx:The drive number currently operating
     */
    private boolean startUSBHandler(int nDevIdx) {
        // Get a device
        UsbDevice dev = filterUSBDeviceList.get(nDevIdx);
        // Returns false rather than throwing on every failure path, leaving open(int) to turn the
        // result into openUSBDeviceFailed. When the NID sensor branch is taken, no endpoints are
        // assigned to the handler, so the later check on endpoint 0 decides whether the open
        // succeeds.
        if (null == dev) {
            LogHelper.e("invalid device!");
            return false;
        }

        // Open connection of the device
        UsbDeviceConnection conn = USBMCUHandler.getUsbManager(context).openDevice(dev);

        if (null == conn) {
            LogHelper.e("Open usb device " + nDevIdx + " failed because of USBDeviceConnection is null!");
            return false;
        }

        USBMCUHandler usbHandler = new USBMCUHandler(context);
        /*
         * Analyze the USB device and acquire the interface objects for communication
		 */
        UsbInterface usbInterface;

        UsbEndpoint[] usbEps_in = new UsbEndpoint[2];
        UsbEndpoint[] usbEps_out = new UsbEndpoint[2];

        int nCntInEnps = 0;
        int nCntOutEnps = 0;
        // Only bulk endpoints numbered 1 are kept. OUT endpoints must match the number exactly;
        // for IN endpoints both sides are OR-ed with 0x80, so the comparison ignores the direction
        // bit.
        int epNum = 1;//取出cmd命令的端点号
        if (dev.getInterfaceCount() > 0) {
            if(ToolUtils.isNIDFPSensor(mFilterVendorID,mFilterProductID)){
                //特殊处理，如果是nid fpsensor
                LogHelper.e("is nid fpsensor!");
            }else {

                // get specific interface
                usbInterface = dev.getInterface(0);

                // Up to two matching endpoints per direction are stored, and slot 0 of each array
                // is the one used for the connection and for the service.
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint usbendpoint = usbInterface.getEndpoint(i);
                    if (usbendpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if ((usbendpoint.getDirection() == UsbConstants.USB_DIR_OUT) && (epNum == usbendpoint.getEndpointNumber())) {
                            usbEps_out[nCntOutEnps++] = usbendpoint;
                            LogHelper.i("out enpoint type=" + usbendpoint.getType() + ",num=" + usbendpoint.getEndpointNumber());
                        } else if ((usbendpoint.getDirection() != UsbConstants.USB_DIR_OUT) && ((epNum | 0x80)  == (usbendpoint.getEndpointNumber() | 0x80))) {
                            usbEps_in[nCntInEnps++] = usbendpoint;
                            LogHelper.i("in enpoint type=" + usbendpoint.getType() + ",num=" + usbendpoint.getEndpointNumber());
                        }
                    }
                }

                mUsbInterface = usbInterface;
                usbHandler.setOutEndpoint(usbEps_out);
                usbHandler.setInEndpoint(usbEps_in);
            }
        } else {
            LogHelper.e("Opening device " + nDevIdx + " failed because of getInterfaceCount <= 0!");
            return false;
        }
        // Both endpoint 0 entries must be non-null before the interface is claimed; claiming with
        // force set to true disconnects a kernel driver bound to that interface so that this
        // connection can use it.
        LogHelper.i("inEndpoint=" + usbHandler.getInEndpoint(0));
        LogHelper.i("outEndpoint=" + usbHandler.getOutEndpoint(0));
        // open connecting to device and mapping endpoint ofx communication
        if (!(null == usbHandler.getInEndpoint(0) || null == usbHandler.getOutEndpoint(0))) {
            // keep active connection for future actions on the device
            conn.claimInterface(mUsbInterface, true);
            // The handler keeps the connection and the claimed interface, and close and destroy
            // later release them through the handler.
            usbHandler.setUsbDeviceConnection(conn);
            usbHandler.setUsbInterface(mUsbInterface);

            // fill the device info
            USBMCUHandler.setCurrentDeviceIndex(mCurIndex);
            // Endpoint addresses include the direction bit, unlike the endpoint numbers matched
            // above.
            usbHandler.setUsbConnectionConfig(dev.getVendorId(), dev.getProductId(),
                    conn.getFileDescriptor(), (usbHandler.getInEndpoint(0) == null) ? 0 : usbHandler.getInEndpoint(0).getAddress(),
                    (usbHandler.getOutEndpoint(0) == null) ? 0 : usbHandler.getOutEndpoint(0).getAddress());
            // Android device names are paths ending in the bus and device numbers; for example,
            // "/dev/bus/usb/001/004" splits into bus 1 and device 4. When the name is empty, both
            // numbers stay 0.
            String dev_name = dev.getDeviceName();
            String[] splitDevName = null;
            if (!TextUtils.isEmpty(dev_name)) {
                splitDevName = dev_name.split("/");
            }
            int bus_number = 0;
            int dev_number = 0;

            if (null != splitDevName && splitDevName.length >= 2) {
                bus_number = Integer.parseInt(splitDevName[splitDevName.length - 2]);
                dev_number = Integer.parseInt(splitDevName[splitDevName.length - 1]);
            }
            mZKUSBHOSTAPISerivce.setUSBInfo(dev.getVendorId(),
                    dev.getProductId(), conn.getFileDescriptor(), bus_number, dev_number);

            LogHelper.i("Open usb device " + nDevIdx + " OK");
            mZKUSBHOSTAPISerivce.setInEndpoint(usbHandler.getInEndpoint(0));
            mZKUSBHOSTAPISerivce.setOutEndpoint(usbHandler.getOutEndpoint(0));
            mZKUSBHOSTAPISerivce.setUSBDevConn(conn);


            // Inserting at index 0 shifts any earlier handler back one place, so slot 0, the one
            // every transfer uses, always holds the most recently opened device.
            usbHandlerList.add(mCurIndex, usbHandler);

            // getSerialNumber reports whatever value is stored here.
            usbHandler.setStrSerialNumber("");

            return true;
        } else {
            LogHelper.e("Opening device " + nDevIdx + " failed because of start USBHandler failed!");
            return false;
        }
    }

    /**
     * nDevIdx is used only in log messages; the request goes to the handler at mCurIndex. If
     * timeout is zero or negative, the loop body never runs, nRet stays 0, nothing is sent and no
     * exception is thrown.
     */
    @Override
    public void control(int nDevIdx, byte[] buf, int len, int timeout)
            throws USBMCUTransportException {
        LogHelper.d("Start control USB device " + nDevIdx);
        if (usbHandlerList.size() <= 0 || null == usbHandlerList.get(mCurIndex)) {
            throw USBMCUTransportException.operateInvalidUSBDevice();
        }
        if (!isValidBufferLength(buf, len)) {
            throw USBMCUTransportException.invalidBufferLength();
        }
        int nRet = 0;
        if (null != buf && buf.length > 0) {
            ToolUtils.outputHexString(buf, 0, len);
        }

        long start = System.currentTimeMillis();

        //通过时间，控制发送的超时时间
        while (Math.abs(System.currentTimeMillis() - start) < timeout) {
            nRet = usbHandlerList.get(mCurIndex).control(buf, len, timeout);
            // Only negative results are retried, with a 5 ms pause between attempts, and only
            // while mbCtlRetry is set; otherwise the first result decides the outcome.
            if (nRet < 0 && mbCtlRetry) {
                LogHelper.e("control fail, ret: " + nRet);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            } else {
                break;
            }
        }

        if (nRet < 0) {
            LogHelper.e("Control USB device " + nDevIdx
                    + " failed!\nAndroid UsbDeviceConnection return ret is" + nRet);
            throw USBMCUTransportException.controlUSBDeviceFailed(nRet);
        }
    }

    /**
     * Unlike control, a result of 0 is also retried, with a 50 ms pause, but only a negative final
     * result throws. If the retries end on 0, the call returns normally.
     */
    @Override
    public void controlEx(int nDevIdx, int nRequestType, int nRequest, int nValue, int nIndex,
                          byte [] buf, int length, int timeout) throws USBMCUTransportException{
        LogHelper.d("Start control USB device Extension" + nDevIdx);
        if (usbHandlerList.size() <= 0 || null == usbHandlerList.get(mCurIndex)) {
            throw USBMCUTransportException.operateInvalidUSBDevice();
        }
        if (!isValidBufferLength(buf, length)) {
            throw USBMCUTransportException.invalidBufferLength();
        }
        int nRet = 0;
        if (null != buf && buf.length > 0) {
            ToolUtils.outputHexString(buf);
        }

        long start = System.currentTimeMillis();
        while (Math.abs(System.currentTimeMillis() - start) < timeout) {
            nRet = usbHandlerList.get(mCurIndex).control(nRequestType, nRequest, nValue, nIndex, buf, length, timeout);
            if (nRet <= 0 && mbCtlRetry) {
                LogHelper.e("control fail, ret: " + nRet);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            } else {
                break;
            }
        }

        if (nRet < 0) {
            LogHelper.e("Control USB device " + nDevIdx
                    + " failed!\nAndroid UsbDeviceConnection return ret is" + nRet);
            throw USBMCUTransportException.controlUSBDeviceFailed(nRet);
        }
    }


    /**
     * Passes the static index that startUSBHandler recorded, which the target method only logs.
     */
    public void controlEx(int nRequestType, int nRequest, int nValue, int nIndex,
                          byte [] buf, int length, int timeout) throws USBMCUTransportException {
        this.controlEx(USBMCUHandler.getCurrentDeviceIndex(), nRequestType, nRequest, nValue, nIndex,
                buf, length, timeout);
    }


    /**
     * Passes the static index that startUSBHandler recorded, which the target method only logs.
     */
    public void control(byte[] buf, int len, int timeout) throws USBMCUTransportException {
        this.control(USBMCUHandler.getCurrentDeviceIndex(), buf, len, timeout);
    }

    /**
     * A null buffer passes this check; only a non-null buffer shorter than the requested length is
     * rejected.
     */
    private boolean isValidBufferLength(byte[] buf, int len) throws USBMCUTransportException {
        if (null != buf && buf.length < len) {
            LogHelper.e("Buffer length is less than specified length!");
            return false;
        }
        return true;
    }

    /**
     * Asks for the full bufRecv length rather than len, and polls every millisecond until a
     * positive count arrives or the timeout passes. With a zero timeout it still makes one
     * attempt. Transfer failures never throw: -1 is logged as a timeout and any other non-positive
     * result as a failure, and both return 0. For example, with len 10 and a 64-byte reply, only
     * the first 10 bytes are copied and 10 is returned.
     */
    @Override
    public int read(int nDevIdx, byte[] buf, int len, int timeout)
            throws USBMCUTransportException {
        int nRet = 0;
        LogHelper.d("Start readMCU USB device " + nDevIdx + ",length=" + len);

        if (usbHandlerList.size() <= 0 || null == usbHandlerList.get(mCurIndex)) {
            throw USBMCUTransportException.operateInvalidUSBDevice();
        }
        if (!isValidBufferLength(buf, len)) {
            throw USBMCUTransportException.invalidBufferLength();
        }

        if (bufRecv.length < len) {
            bufRecv = new byte[len];
        }
        long start = System.currentTimeMillis();
        while (true) {
            nRet = usbHandlerList.get(mCurIndex).read(bufRecv, bufRecv.length, timeout);
            if(nRet > 0 || (Math.abs(System.currentTimeMillis() - start) >= timeout))
            {
                break;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        if (nRet == -1) {

            LogHelper.w("Read USB device " + nDevIdx + " timout!");
            writeLogToFile("Read USB device " + nDevIdx + " timout!");
            return 0;
        } else if (nRet > 0) {
            nRet = Math.min(nRet, len);
            System.arraycopy(bufRecv, 0, buf, 0, nRet);
            ToolUtils.outputHexString(buf, 0, nRet);
            writeLogToFile("read USB device " + nDevIdx + " success!ret= " + nRet);
            return nRet;
        } else {
            LogHelper
                    .e("Read USB device " + nDevIdx + " failed!Android UsbDeviceConnection return ret is " + nRet);
            writeLogToFile("Read USB device " + nDevIdx + " failed!Android UsbDeviceConnection return ret is " + nRet);
            return 0;
        }

    }

    /**
     * Passes the static index that startUSBHandler recorded, which the target method only logs.
     */
    public int read(byte[] buf, int len, int timeout)
            throws USBMCUTransportException {
        return this.read(USBMCUHandler.getCurrentDeviceIndex(), buf, len, timeout);
    }

    // ------------------------------ WRITE -----------------------------------
    @Override
    public void write(int nDevIdx, byte[] buf, int len, int timeout)
            throws USBMCUTransportException {
        // Makes a single transfer regardless of mbCtlRetry. A result of 0 is treated as a failure,
        // just like a negative one, and both throw writeUSBDeviceFailed carrying the handler's
        // return value.
        LogHelper.d("Start write USBMCU device " + nDevIdx);

        if (usbHandlerList.size() <= 0 || null == usbHandlerList.get(mCurIndex)) {
            throw USBMCUTransportException.operateInvalidUSBDevice();
        }
        if (!isValidBufferLength(buf, len)) {
            throw USBMCUTransportException.invalidBufferLength();
        }
        ToolUtils.outputHexString(buf, 0, len);

        int nRet = usbHandlerList.get(mCurIndex).write(buf, len, timeout);
        if (nRet <= 0) {
            writeLogToFile("Write USB device " + nDevIdx + " failed!\nAndroid UsbDeviceConnection return ret is " + nRet);
            LogHelper.e("Write USB device " + nDevIdx + " failed!\nAndroid UsbDeviceConnection return ret is " + nRet);
            throw USBMCUTransportException.writeUSBDeviceFailed(nRet);
        }
        writeLogToFile("Write USB device " + nDevIdx + " success!ret= " + nRet);
    }

    /**
     * Passes the static index that startUSBHandler recorded, which the target method only logs.
     */
    public void write(byte[] buf, int len, int timeout)
            throws USBMCUTransportException {
        this.write(USBMCUHandler.getCurrentDeviceIndex(), buf, len, timeout);
    }

    // ------------------------------ CLOSE -----------------------------------
    @Override
    public void close(int nDevIdx)
            throws USBMCUTransportException {
        // Closes the handler at mCurIndex but leaves it in usbHandlerList, so getSerialNumber can
        // still reach it after the close.
        if (usbHandlerList.size() <= 0) {
            LogHelper.w("No any working USB device, don't need to close");
            return;
        }
        try {
            usbHandlerList.get(mCurIndex).close();
        } catch (IndexOutOfBoundsException e) {
            LogHelper.e("Invalid index to close! Your invalid index is " + nDevIdx);
            throw USBMCUTransportException.closeUSBTransportException(-9);
        }
    }

    // ------------------------------ FREE -----------------------------------

    @Override
    public void free(int nDevIdx)
            throws USBMCUTransportException {
        // When no device has been opened, free returns without doing anything.
        if (usbHandlerList.size() <= 0) {
            LogHelper.w("No any working USB device, don't need to free");
            return;
        }
        try {
            usbHandlerList.remove(usbHandlerList);
        } catch (IndexOutOfBoundsException e) {
            LogHelper.e("Invalid index to free! Your invalid index is " + nDevIdx);
            throw USBMCUTransportException.freeUSBDeviceFailed(-10);
        }
    }

    // ------------------------------ DESTROY -----------------------------------
    @Override
    public void destroy() {
        // Closes every stored handler and clears the static handler state. Parameters, context and
        // the service are nulled, so getConnectionService returns null afterwards, and parameters
        // must be set again before init can read the IDs.
        if (usbHandlerList.size() > 0) {
            for (USBMCUHandler usbHandler : usbHandlerList) {
                if (usbHandler != null) {
                    usbHandler.close();
                }
            }
            usbHandlerList.clear();
        }
        USBMCUHandler.reset();
        filterUSBDeviceList.clear();
        parameters = null;
        context = null;
        mZKUSBHOSTAPISerivce = null;
    }

    /**
     * No-op: a reset request on this transport changes nothing.
     */
    @Override
    public void reset(int nDevIdx) throws USBMCUTransportException {

    }

    /**
     * No-op, like reset.
     */
    @Override
    public void reset2(int nDevIdx) throws BiometricTransportException {

    }


    @Override
    public TransportType getType() {
        return TransportType.USBMCU;
    }

    @Override
    public String getSerialNumber(int nDevIdx) {
        // Returns an empty string when no device is open; otherwise it returns the serial stored
        // on the handler at mCurIndex.
        if(usbHandlerList.size() > 0)
        {
            return usbHandlerList.get(mCurIndex).getStrSerialNumber();
        }
        else
        {
            return "";
        }
    }

    @Override
    public Object getConnectionService() {
        return mZKUSBHOSTAPISerivce;
    }

    @Override
    public int getUSBProductID() {
        return this.mFilterProductID;
    }

    @Override
    public int getUSBVendorID() {
        return this. mFilterVendorID;
    }

    @Override
    public boolean isConnectExcepted() {
        return this.mbConnectExcept;
    }

    /**
     * Affects only control and controlEx; read and write use their own fixed behaviour.
     */
    @Override
    public void setCtlRetryFlag(boolean bRetry) {
        this.mbCtlRetry = bRetry;
    }

}
