/*
 * Wraps the Android USB host API as a TransportDevice for one opened device at a time. init lists
 * attached devices and keeps those whose vendor and product IDs equal the configured filter. open
 * takes one of them by position, or a UsbDevice passed in directly, then finds its bulk endpoints,
 * claims the interface and builds a USBHandler. The same connection details are copied into a
 * ZKUSBHOSTAPIService. Later control, read, write, close and serial-number calls all go through
 * the handler stored at mCurIndex, so init must come before open(int), and open must come before
 * any transfer. Private helpers send vendor control requests that set a serial bridge's line
 * format and baud rate through SetConfigUsb.
 */
package com.quanetia.android.biometric.core.device.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.text.TextUtils;

import com.quanetia.android.biometric.ZKUSBDeviceCtl;
import com.quanetia.android.biometric.core.device.TransportDevice;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.device.usb.exception.USBTransportException;
import com.quanetia.android.biometric.core.exception.BiometricTransportException;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class USBTransportDevice extends TransportDevice {
    /**
     * Handlers created by startUSBHandler; each open inserts at mCurIndex, and every operation
     * reads only that slot.
     */
    private List<USBHandler> usbHandlerList = new ArrayList<USBHandler>();
    /**
     * Devices that passed the vendor/product filter in the last init, in the order the system map
     * returned them; open(int) indexes into this list.
     */
    private List<UsbDevice> filterUSBDeviceList = new ArrayList<UsbDevice>();
    private boolean mbConnectExcept=false;
    /**
     * When true, control and controlEx repeat failed transfers until their timeout runs out; when
     * false (the default) they make a single attempt.
     */
    private boolean mbCtlRetry=false;
    public USBTransportDevice(Context context) {
        super(context);
    }
    /**
     * The interface subclass and protocol below, together with the mass-storage class, are what
     * startUSBHandler requires of an interface on the devices matched by ToolUtils.isNIDFPSensor.
     */
    private static final int INTERFACE_SUBCLASS = 0x06;
    private static final int INTERFACE_PROTOCOL = 0x50;
    /**
     * A device with exactly this vendor and product ID gets an empty serial string instead of a
     * descriptor read at open.
     */
    private static final int IDRVID = 0x400;
    private static final int IDRPID = 0xC35A;
    private Context mContext = null;
    /**
     * Receives vendor/product IDs, file descriptor, bus number, address, endpoints and connection
     * at open; reset reads them back, and getConnectionService exposes it.
     */
    private ZKUSBHOSTAPIService mZKUSBHOSTAPISerivce = new ZKUSBHOSTAPIService();
    /**
     * Only initialized here and never reassigned in this class, so the handler list is always
     * accessed at position 0.
     */
    private int mCurIndex = 0;
    private UsbInterface mUsbInterface = null;
    /**
     * Filled from the "param.key.vid"/"param.key.pid" parameters during init; they stay -1 until
     * then and are what getUSBVendorID/getUSBProductID return, not the opened device's IDs.
     */
    private int mFilterVendorID = -1;
    private int mFilterProductID = -1;
    /**
     * Name of the opened device, used only in error logs; cleared at the start of each open
     * attempt.
     */
    private String mDeviceName = "";
    /**
     * Milliseconds used by the serial-bridge control transfers.
     */
    private int DEFAULT_TIMEOUT = 500;
    int getString_descriptor(USBHandler ctx, byte idx, short lang_id, byte[] data, int length)
    {
        // Standard USB GET_DESCRIPTOR request with the descriptor type in the high byte of value,
        // so 0x300 | idx asks for string descriptor idx in language lang_id; the result is the
        // byte count or a negative error.
        int result = ctx.control(0x80, 0x06, (0x300 | idx), lang_id, data, length, 1000);
        return result;
    }
    private String getUsbdescriptor_ascii(USBHandler nid, byte index)
    {
        int ret;
        String lpszBuffer = "";
        byte[] buffer = new byte[256];
        // String index 0 returns the language ID table; fewer than 4 bytes means the header and at
        // least one language ID did not arrive.
        ret = getString_descriptor(nid, (byte)0, (short) 0, buffer, 256);
        if (ret < 4) {
            LogHelper.e("getUsbdescriptor_ascii failed, ret:" + ret);
            return lpszBuffer;
        }

        /* Retrieve the list of language IDs and use the first one */
        ret = getString_descriptor(nid, index, (short) ((buffer[3] << 8) | buffer[2]), buffer, 256);
        if (ret < 0) {
            LogHelper.e("getUsbdescriptor_ascii2 failed, ret:" + ret);
            return lpszBuffer;
        }
        if (buffer[1] != 3) {/* Not a string descriptor */
            LogHelper.e("getUsbdescriptor_ascii2 failed, no string");
            return lpszBuffer;
        }
        // The descriptor's declared length in byte 0 must not exceed the bytes actually received.
        if (buffer[0] > ret) {
            LogHelper.e("getUsbdescriptor_ascii2 failed, invalid length");
            return lpszBuffer;
        }

        int length1 = 0;
        byte[] buffer1 = new byte[128];
        // The string body is UTF-16LE starting at byte 2, one character per two bytes; a declared
        // length of 10 yields 4 characters, capped at 127.
        for (int i = 2; i < (int)buffer[0] && length1 < 127; i += 2)
        {
            // Any character with a nonzero high byte becomes '?', so the result is plain ASCII.
            if (buffer[i+1] != 0)	buffer1[length1++] = (byte)'?';	/* Non-ASCII char */
            else                        buffer1[length1++] = buffer[i];
        }

        LogHelper.i("getUsbdescriptor_ascii2 data length:" + length1);
        lpszBuffer = new String(buffer1, 0, length1);
        return lpszBuffer;
    }


    /**
     * Falls back to the application context, rebuilds both lists, and returns how many devices
     * matched the filter; zero matches throws instead of returning 0.
     */
    @Override
    public int init() throws USBTransportException {
        if (context == null) {
            context = ToolUtils.getApplicationContext();
            if (context == null) {
                throw USBTransportException.initUSBDeviceFailed();
            }
        }
        // Clearing here means handlers from an earlier open are dropped (without being closed)
        // before a fresh enumeration.
        usbHandlerList.clear();
        filterUSBDeviceList.clear();
        filterUSBDevice();
        int deviceCount = countValidDevice();
        if (deviceCount <= 0) {
            throw USBTransportException.initUSBDeviceFailed();
        }

        LogHelper.i("found " + deviceCount + " devices");
        return deviceCount;
    }

    /**
     * Opens a caller-supplied UsbDevice without consulting the filtered list; a tag that is not a
     * UsbDevice fails the cast with ClassCastException.
     */
    @Override
    public void open(Object tag) throws BiometricTransportException {
         UsbDevice deviceParam=(UsbDevice)tag;
        if (deviceParam == null) {
            throw USBTransportException.openInvaliedUSBDevice();
        }
        // Index -1 only appears in log text here, because startUSBHandler uses the passed device
        // whenever it is non-null.
        if (!startUSBHandler(-1,deviceParam)) {
            throw USBTransportException.openUSBDeviceFailed();
        }
    }

    /**
     * Both filter values are unboxed from parameters, so a null value under either key throws
     * NullPointerException before enumeration.
     */
    private void filterUSBDevice() {

       Map<String, UsbDevice> deviceList = USBHandler.getUSBDeviceList(context);
        mFilterVendorID = (Integer) parameters.get("param.key.vid");
        mFilterProductID = (Integer) parameters.get("param.key.pid");

       for (UsbDevice device : deviceList.values()) {
           int nVendorID = device.getVendorId();
           int nProductID = device.getProductId();
           // A device is kept only when both IDs match exactly; every other device is merely
           // logged.
           if (nVendorID == mFilterVendorID && nProductID == mFilterProductID) {
               filterUSBDeviceList.add(device);
               LogHelper.w("This usb device confirms with specific " +
                       "[VID=" + mFilterVendorID + ", PID=" + mFilterProductID + "]\n"
                       + "Device info: " + device.toString());
           }
           else {
               LogHelper.w("Those usb device don't confirm with specific " +
                       "[VID=" + mFilterVendorID + ", PID=" + mFilterProductID + "]\n"
                       + "Device info: " + device.toString());
           }
       }

   }

    public int countValidDevice() {
        return filterUSBDeviceList.size();
    }

    /**
     * Only the upper bound is checked here; the position is then used directly with
     * filterUSBDeviceList.
     */
    @Override
    public void open(int index) throws USBTransportException {
        if (index >= countValidDevice()) {
            LogHelper.e("Invalid usb device " + index + " !");
            throw USBTransportException.openInvaliedUSBDevice();
        }

        if (!startUSBHandler(index,null)) {
            throw USBTransportException.openUSBDeviceFailed();
        }
    }

    /**
     * Opens a device, selects an interface and bulk endpoints, configures a new USBHandler and
     * registers it; any failure before registration returns false, and the caller turns that into
     * an exception.
     */
    private boolean startUSBHandler(int index,UsbDevice paramsDevice)
    {
        UsbDevice curDevice = null;
        if (paramsDevice != null){
            curDevice = paramsDevice;
        }else {
            curDevice = filterUSBDeviceList.get(index);
        }

        if (curDevice == null) {
            LogHelper.e("invalid device!");
            return false;
        }
        mDeviceName = "";
        // A missing permission is only logged; openDevice then decides, and a null connection ends
        // the attempt.
        if(!USBHandler.getUsbManager(context).hasPermission(curDevice)){
            LogHelper.e("device no permission");
        }
        UsbDeviceConnection connection = USBHandler.getUsbManager(context).openDevice(curDevice);
        if (connection == null) {
            LogHelper.e("Open usb device " + index + " failed because of"
                    + " USBDeviceConnection is null!");
            return false;
        }

        USBHandler usbHandler = new USBHandler(context);
        if (curDevice.getInterfaceCount() > 0) {
            // The branch is chosen from the filter IDs set in init, not from curDevice's own IDs,
            // which matters when a device is opened through open(Object).
            if (ToolUtils.isNIDFPSensor(mFilterVendorID, mFilterProductID)) {
                int iCount = curDevice.getInterfaceCount();
                for (int i = 0; i < iCount; i++) {
                    UsbInterface usbInterface = curDevice.getInterface(i);
                    LogHelper.i("found usb interface: " + usbInterface);
                    // Every interface is scanned; when several match, the last one becomes
                    // mUsbInterface and its endpoints overwrite earlier ones.
                    if(usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_MASS_STORAGE
                            || usbInterface.getInterfaceSubclass() != INTERFACE_SUBCLASS
                            || usbInterface.getInterfaceProtocol() != INTERFACE_PROTOCOL)
                    {
                        LogHelper.w("device interface not suitable!");
                        continue;
                    }
                    int endpointCount = usbInterface.getEndpointCount();
                    // A count other than 2 is tolerated; bulk endpoints are still assigned by
                    // direction.
                    if (endpointCount != 2) {
                        LogHelper.w("inteface endpoint count != 2");
                    }
                    for (int i1 = 0; i1 < endpointCount; i1++) {
                        UsbEndpoint ep = usbInterface.getEndpoint(i1);
                        if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                                usbHandler.setOutEndpoint(ep);
                            } else {
                                usbHandler.setInEndpoint(ep);
                            }
                        }
                    }
                    mUsbInterface = usbInterface;
                }
            }
            else {
                // Other devices always use interface 0, and here an endpoint is accepted only when
                // its whole attributes value equals the bulk type.
                UsbInterface usbInterface = curDevice.getInterface(0);
                for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                    if(endpoint.getAttributes() == UsbConstants.USB_ENDPOINT_XFER_BULK){
                        if(endpoint.getDirection() == UsbConstants.USB_DIR_IN){
                            usbHandler.setInEndpoint(endpoint);
                        }else if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT){
                            usbHandler.setOutEndpoint(endpoint);
                        }
                    }
                }
                mUsbInterface = usbInterface;
            }
        } else {
            LogHelper.e("Opening device " + index + " failed because of"
                    + " getInterfaceCount <= 0!");
            return false;
        }

        LogHelper.i("inEndpoint=" + usbHandler.getInEndpoint());
        LogHelper.i("outEndpoint=" + usbHandler.getOutEndpoint());

        // A missing OUT endpoint is allowed (its address is later passed as 0), but the IN
        // endpoint is mandatory; since endpoints are only taken from a selected interface, passing
        // this check also means mUsbInterface was set in this call.
        if (usbHandler.getInEndpoint() == null) {
            LogHelper.e("Opening device " + index + " failed because of"
                    + " start USBHandler failed!");
            return false;
        }

        // force = true makes Android detach any kernel driver bound to the interface before
        // claiming it.
        connection.claimInterface(mUsbInterface, true);
        usbHandler.setUsbDeviceConnection(connection);
        usbHandler.setUsbInterface(mUsbInterface);
        USBHandler.setCurrentDeviceIndex(mCurIndex);
        usbHandler.setUsbConnectionConfig(curDevice.getVendorId(),
                curDevice.getProductId(),
                connection.getFileDescriptor(),
                usbHandler.getInEndpoint() == null ? 0 : usbHandler
                        .getInEndpoint().getAddress(),
                usbHandler.getOutEndpoint() == null ? 0 : usbHandler
                        .getOutEndpoint().getAddress());
        String deviceName = curDevice.getDeviceName();
        mDeviceName = deviceName;
        mZKUSBHOSTAPISerivce.setDeviceName(deviceName);
        int busNum = 0;
        int address = 0;
        // Android names look like "/dev/bus/usb/001/002": the last two path parts give bus 1 and
        // address 2; non-numeric parts would make parseInt throw NumberFormatException.
        String[] splitting = !TextUtils.isEmpty(deviceName)?deviceName.split("/"):null;
        if (splitting != null) {
            if (splitting.length >= 2) {
                busNum = Integer.parseInt(splitting[splitting.length - 2]);
                address = Integer.parseInt(splitting[splitting.length - 1]);
            }
        }
        mZKUSBHOSTAPISerivce.setUSBInfo(curDevice.getVendorId(), curDevice.getProductId(),
                connection.getFileDescriptor(), busNum, address);
        LogHelper.i("Open usb device " + index + " OK");
        mZKUSBHOSTAPISerivce.setInEndpoint(usbHandler.getInEndpoint());
        mZKUSBHOSTAPISerivce.setOutEndpoint(usbHandler.getOutEndpoint());
        mZKUSBHOSTAPISerivce.setUSBDevConn(connection);
        // Inserting at mCurIndex (0) pushes earlier handlers back, so the most recent open is the
        // one all later calls use.
        usbHandlerList.add(mCurIndex, usbHandler);

        if(curDevice.getVendorId() == IDRVID && curDevice.getProductId() == IDRPID)
        {
            usbHandler.setStrSerialNumber("");
        }
        else
            usbHandler.setStrSerialNumber(getUsbdescriptor_ascii(usbHandler, (byte)3));
        return true;
    }

    /**
     * Sends a request through the current handler; index is only logged. value is both the
     * per-attempt timeout and the retry window.
     */
    @Override
    public void control(int index, byte[] request, int requestLength, int value)
            throws USBTransportException {
        LogHelper.d("Start control USB device " + index);
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBTransportException.operateInvalidUSBDevice();
        }
        if (!isValidBufferLength(request, requestLength)) {
            throw USBTransportException.invalidBufferLength();
        }
        int ret = 0;
        if (request != null && request.length > 0) {
            ToolUtils.outputHexString(request,0,requestLength);
        }
        long lStart = System.currentTimeMillis();
        // If value is zero or negative the loop never runs, ret stays 0, and the method returns
        // without a transfer or an error. Math.abs keeps the elapsed time positive even if the
        // wall clock steps backwards.
        while(java.lang.Math.abs(System.currentTimeMillis() - lStart) < value)
        {
            ret = usbHandlerList.get(mCurIndex).control(request, requestLength, value);
            // Any non-negative result counts as success; without the retry flag the first failure
            // is final.
            if(ret>=0 || mbCtlRetry==false)
                break;
            LogHelper.e("device name:" + mDeviceName+ ",control fail, ret: " + ret);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        if (ret < 0) {
            LogHelper.e("Control USB device \uff0c" +"deviceName:" +  mDeviceName + "," + index + " failed!\n"
                    + "Android UsbDeviceConnection return ret is" + ret);
            throw USBTransportException.controlUSBDeviceFailed(ret);
        }
    }

    /**
     * Convenience form that takes the index from USBHandler's static current index; that value is
     * also only logged.
     */
    public void control(byte[] request, int requestLength, int value)
            throws USBTransportException {
        control(USBHandler.getCurrentDeviceIndex(), request, requestLength, value);
    }
    /**
     * Same retry scheme as control, but with an explicit setup packet (requestType, request,
     * value, index1) and a 50 ms pause between attempts; timeout bounds both each transfer and the
     * whole loop.
     */
    @Override
    public void controlEx(int index, int requestType, int request, int value, int index1,
                              byte[] buffer, int length, int timeout) throws USBTransportException {
        LogHelper.d("Start control USB device Extension" + index + ", "
                +"request="+request+",value="+value+",addr="+index1);
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBTransportException.operateInvalidUSBDevice();
        }
        if (!isValidBufferLength(buffer, length)) {
            throw USBTransportException.invalidBufferLength();
        }

        if (buffer != null && buffer.length > 0) {
            ToolUtils.outputHexString(buffer);
        }
        int ret = 0;
        long lStart = System.currentTimeMillis();
        while(java.lang.Math.abs(System.currentTimeMillis() - lStart) < timeout)
        {
            ret = usbHandlerList.get(mCurIndex).control(requestType, request, value, index1,
                    buffer, length, timeout);
            if(ret>=0 || mbCtlRetry==false)
                break;
            LogHelper.e("device name:" + mDeviceName+ ",control fail, ret: " + ret);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        if (ret < 0) {
            LogHelper.e("Control USB device\uff0c" +"deviceName:" +  mDeviceName + "," + index + " failed!\n"
                    + "Android UsbDeviceConnection return ret is" + ret);
            throw USBTransportException.controlUSBDeviceFailed(ret);
        }
    }

    public void controlEx(int requestType, int request, int value, int index,
                              byte[] buffer, int length, int timeout) throws USBTransportException {
        controlEx(USBHandler.getCurrentDeviceIndex(), requestType, request, value, index, buffer, length, timeout);
    }


    /**
     * A null buffer passes, so a zero-length transfer with no data is allowed; the only rejection
     * is a declared length larger than the array.
     */
    private boolean isValidBufferLength(byte[] buffer, int requestLength) throws USBTransportException {
        if (buffer != null && buffer.length < requestLength) {
            LogHelper.e("Buffer length is less than specified length!");
            return false;
        }

        return true;
    }

    /**
     * Polls the current handler until it returns a positive byte count or timeout has elapsed,
     * sleeping 10 ms between tries. Each attempt also waits up to timeout itself, so the total can
     * exceed timeout.
     */
    @Override
    public int read(int index, byte[] reply, int replyLength, int timeout)
            throws USBTransportException {
        LogHelper.d("Start read USB device " + index+",length="+replyLength);
        int ret = 0;
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBTransportException.operateInvalidUSBDevice();
        }
        if (!isValidBufferLength(reply, replyLength)) {
            throw USBTransportException.invalidBufferLength();
        }
        long lStart = System.currentTimeMillis();
        do {
            ret = usbHandlerList.get(mCurIndex).read(reply, replyLength,timeout);
            if(ret > 0)
            {
                break;
            }
            else if(java.lang.Math.abs(System.currentTimeMillis() - lStart) >= timeout)
                break;
            ToolUtils.sleep(10);
        }while(true);
        // Both a timeout (-1) and other non-positive results return 0 rather than throwing, so
        // callers see 0 bytes either way; only the log level differs.
        if (ret == -1) {// reading timeout
            LogHelper.w("Read USB device " + index + " timout!");
            return 0;
        }
        else if (ret <= 0) {// reading failure
            LogHelper.e("Read USB device " + index + " failed!"
                    + "Android UsbDeviceConnection return ret is " + ret);
            return 0;
        }

        // reading is successful
        ToolUtils.outputHexString(reply, 0, ret);
        return ret;
    }

    public int read(byte[] reply, int replyLength, int timeout)
            throws USBTransportException {
        return read(USBHandler.getCurrentDeviceIndex(), reply, replyLength, timeout);
    }

    /**
     * Unlike read, a write is tried once, and any result of 0 or below throws writeUSBDeviceFailed
     * with that value.
     */
    @Override
    public void write(int index, byte[] request, int requestLength, int timeout)
            throws USBTransportException {
        LogHelper.d("Start write USB device " + index);
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBTransportException.operateInvalidUSBDevice();
        }
        int ret = 0;
        if (!isValidBufferLength(request, requestLength)) {
            throw USBTransportException.invalidBufferLength();
        }
        ToolUtils.outputHexString(request,0,requestLength);
        ret = usbHandlerList.get(mCurIndex).write(request, requestLength,timeout);

        if (ret <= 0) {
            LogHelper.e("DeviceName:" + mDeviceName+",Write USB device " + index + " failed!\n"
                    + "Android UsbDeviceConnection return ret is " + ret);
            throw USBTransportException.writeUSBDeviceFailed(ret);
        }
    }

    public void write(byte[] request, int requestLength, int timeout)
            throws USBTransportException {
        write(USBHandler.getCurrentDeviceIndex(), request, requestLength, timeout);
    }

    /**
     * Closes the handler at mCurIndex whatever index is given, and leaves it in the list; an
     * out-of-range slot is reported as error code -9.
     */
    @Override
    public void close(int index) throws USBTransportException {

        if (usbHandlerList.size() > 0) {
            try {
                usbHandlerList.get(mCurIndex).close();
            }
            catch (IndexOutOfBoundsException e) {
                LogHelper.e("Invalid index to close!" +
                        " Your invalid index is " + index);
                throw USBTransportException.closeUSBTransportException(-9);
            }
        } else {
            LogHelper.w("No any working USB device, don't need to close");
        }
    }

    /**
     * With no handlers it only logs; an IndexOutOfBoundsException during removal is reported as
     * error code -10.
     */
    @Override
    public void free(int index) throws USBTransportException {
        if (usbHandlerList.size() > 0) {
            try {
                usbHandlerList.remove(usbHandlerList);
            }
            catch (IndexOutOfBoundsException e) {
                LogHelper.e("Invalid index to free!" +
                        " Your invalid index is " + index);
                throw USBTransportException.freeUSBDeviceFailed(-10);
            }

        } else {
            LogHelper.w("No any working USB device, don't need to free");
        }
    }

    /**
     * Closes every non-null handler, clears both lists and the static USBHandler state, and nulls
     * parameters, context and the host service, so getConnectionService returns null afterwards.
     */
    @Override
    public void destroy(){
    	
        if (usbHandlerList.size() > 0) {
            for (USBHandler usbHandler : usbHandlerList) {
                if (usbHandler != null) {
                    usbHandler.close();
                }
            }
            usbHandlerList.clear();
            
        }
        
        USBHandler.reset();
        filterUSBDeviceList.clear();
        parameters = null;
        context = null;
        mZKUSBHOSTAPISerivce = null;
    }

    @Override
    public TransportType getType() {
        return TransportType.USB;
    }

    /**
     * Returns the string read at open time (empty for the special vendor/product pair or when the
     * descriptor read failed), or "" when nothing is open.
     */
    @Override
    public String getSerialNumber(int index) {
        if (usbHandlerList.size() > 0) {
            return usbHandlerList.get(mCurIndex).getStrSerialNumber();
        }

        return "";
    }
    /*USB Serial support*/
    private int Uart_Control_Out(UsbDeviceConnection connection, int request, int value, int index)
    {
        return connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT, request, value, index, null, 0, DEFAULT_TIMEOUT);
    }
    /**
     * Vendor-type IN control transfer that reads up to size bytes into buffer; a negative result
     * signals failure.
     */
    private int Uart_Control_In(UsbDeviceConnection connection, int request, int value, int index, byte[] buffer, int size)
    {
        return connection.controlTransfer(UsbConstants.USB_DIR_IN | UsbConstants.USB_TYPE_VENDOR, request, value, index, buffer, size, DEFAULT_TIMEOUT);
    }
    /**
     * The handshake bits are sent inverted, so a control of 0x60 goes out as ~0x60.
     */
    private int Uart_Set_Handshake(UsbDeviceConnection connection, int control)
    {
        return Uart_Control_Out(connection, 0xA4, ~control, 0);
    }
    /**
     * Maps the input bit 0x04 to 0x40 and 0x02 to 0x20. control starts at 0 and clear is applied
     * after set, so a bit present in both ends up cleared. For example, set = 0x06 and clear = 0
     * give 0x60.
     */
    private int Uart_Tiocmset(UsbDeviceConnection connection, int set, int clear) {
        int control = 0;

        /* 0x04 -> 0x40 and 0x02 -> 0x20 in the handshake value */
        if ((set & 0x04)==0x04) control |= 0x40;
        if ((set & 0x02)==0x02) control |= 0x20;
        if ((clear & 0x04)==0x04) control &= ~0x40;
        if ((clear & 0x02)==0x02) control &= ~0x20;

        return Uart_Set_Handshake(connection, control);
    }

    /**
     * Builds the line-format byte and a baud divisor/prescaler pair and sends them in one vendor
     * request; the transfer result is not checked, so it always returns true.
     */
    private boolean SetConfig(UsbDeviceConnection connection, int baudRate, byte dataBits, byte stopBits, byte parity, byte flowControl)
    {
        char  configData;
        int   lineConfig;
        int   nBaudDivisor, nPrescaler;

        switch (parity)
        {
            // Parity codes 1 to 4 step the value by 0x10 from 0x08; code 0 or any other value
            // means no parity bits.
            case 1:  configData = 0x08; break;
            case 2:  configData = 0x18; break;
            case 3:  configData = 0x28; break;
            case 4:  configData = 0x38; break;
            default: configData = 0;    break;
        }
        // Only a stop-bit value of exactly 2 sets 0x04; anything else is treated as one stop bit.
        if (stopBits == 2) configData |= 0x04;

        switch (dataBits)
        {
            case 5:  break;
            case 6:  configData |= 0x01; break;
            case 7:  configData |= 0x02; break;
            // Eight data bits and any unlisted count both set 0x03.
            default: configData |= 0x03; break;
        }
        // For 8 data bits, 1 stop bit and no parity, configData is 0x03, so lineConfig is ((0x03 |
        // 0xC0) << 8) | 0x9C = 0xC39C.
        lineConfig = ((configData | 0xC0) << 8) | 0x9C;

        /* divisor and prescaler for each supported baud rate */
        switch (baudRate)
        {
            case 50:      nPrescaler = 0; nBaudDivisor = 22;  break;
            case 75:      nPrescaler = 0; nBaudDivisor = 100; break;
            case 110:     nPrescaler = 0; nBaudDivisor = 150; break;
            case 135:     nPrescaler = 0; nBaudDivisor = 169; break;
            case 150:     nPrescaler = 0; nBaudDivisor = 178; break;
            case 300:     nPrescaler = 0; nBaudDivisor = 217; break;
            case 600:     nPrescaler = 1; nBaudDivisor = 100; break;
            case 1200:    nPrescaler = 1; nBaudDivisor = 178; break;
            case 1800:    nPrescaler = 1; nBaudDivisor = 204; break;
            case 2400:    nPrescaler = 1; nBaudDivisor = 217; break;
            case 4800:    nPrescaler = 2; nBaudDivisor = 100; break;
            case 19200:   nPrescaler = 2; nBaudDivisor = 217; break;
            case 38400:   nPrescaler = 3; nBaudDivisor = 100; break;
            case 57600:   nPrescaler = 3; nBaudDivisor = 152; break;
            case 115200:  nPrescaler = 3; nBaudDivisor = 204; break;
            case 230400:  nPrescaler = 3; nBaudDivisor = 230; break;
            case 460800:  nPrescaler = 3; nBaudDivisor = 243; break;
            case 500000:  nPrescaler = 3; nBaudDivisor = 244; break;
            case 921600:  nPrescaler = 7; nBaudDivisor = 243; break;
            case 1000000: nPrescaler = 3; nBaudDivisor = 250; break;
            case 2000000: nPrescaler = 3; nBaudDivisor = 253; break;
            case 3000000: nPrescaler = 3; nBaudDivisor = 254; break;
            default:      nPrescaler = 2; nBaudDivisor = 178; break; /* 9600 and any other rate */
        }
        // The divisor goes in the high byte and the prescaler is ORed with 0x88; for the default
        // 9600 case, 178 << 8 | (2 | 0x88) gives 0xB28A.
        Uart_Control_Out(connection, 0xA1, lineConfig, (nBaudDivisor << 8) | (nPrescaler | 0x88));
        if (flowControl == 1) {
            Uart_Tiocmset(connection, 0x04 | 0x02, 0);
        }
        return true;
    }
    /*USB Serial support end*/
    @Override
    public boolean SetConfigUsb(int index, int baudRate)
    {
        if(index != 0)
            return false;
        UsbDeviceConnection connection = usbHandlerList.get(mCurIndex).getUsbDeviceConnection();
        byte[] u8Data = new byte[8];
        int flag;
        Uart_Control_Out(connection, 0xA1, 0, 0);
        // Only the two IN reads are checked; a negative result aborts with false, while OUT
        // results in the sequence are ignored.
        flag = Uart_Control_In(connection, 0x5F, 0, 0, u8Data, 2);
        if(flag < 0) return false;
        Uart_Control_Out(connection, 0x9A, 0x1312, 0xD982);
        Uart_Control_Out(connection, 0x9A, 0x0F2C, 0x0004);
        flag = Uart_Control_In(connection, 0x95, 0x2518, 0, u8Data, 2);
        if(flag < 0) return false;
        Uart_Control_Out(connection, 0x9A, 0x2727, 0);
        Uart_Control_Out(connection, 0xA4, 0xFF, 0);
        SetConfig(connection,baudRate, (byte)8,(byte)1,(byte)0,(byte)0);
        return true;
    }
    /**
     * Fills the single-element output arrays from the current handler; an out-of-range slot is
     * only logged and leaves the arrays untouched.
     */
    @Override
    public void getUsbConnectionConfig(int index, int[] pVid, int[] pPid, int[] pFileDescriptor,
    int[] pInEndpointAddr, int[] pOutEndpointAddr) {
        if (usbHandlerList.size() > 0) {
            try{
                usbHandlerList.get(mCurIndex).getUsbConnectionConfig(pVid, pPid, pFileDescriptor,
                                                                     pInEndpointAddr, pOutEndpointAddr);
            }
            catch (IndexOutOfBoundsException e) {
                LogHelper.e("Invalid index to close!" +
                        " Your invalid index is " + index);
            }
        } else {
            LogHelper.w("No any working USB device, don't need to close");
        }
    }

    /**
     * Uses the IDs, file descriptor, bus number, address and endpoint addresses recorded in the
     * host service by the last open, so a device must have been opened first.
     */
    @Override
    public void reset(int index) throws USBTransportException {
        ZKUSBDeviceCtl.resetDevice(mZKUSBHOSTAPISerivce.getVendorID(), mZKUSBHOSTAPISerivce.getProductID(),
                                   mZKUSBHOSTAPISerivce.getFD(), mZKUSBHOSTAPISerivce.getBusNum(),
                                    mZKUSBHOSTAPISerivce.getDevAddr(),mZKUSBHOSTAPISerivce.getInEndPointAddr(),mZKUSBHOSTAPISerivce.getOutEndPointAddr());
    }

    @Override
    public void reset2(int index) throws BiometricTransportException {

    }

    @Override
    public Object getConnectionService() {
        return mZKUSBHOSTAPISerivce;
    }

    @Override
    public int getUSBProductID(){
        return mFilterProductID;
    }

    @Override
    public int getUSBVendorID(){
        return mFilterVendorID;
    }

    @Override
    public boolean isConnectExcepted() {
        return mbConnectExcept;
    }

    /**
     * Sets mbCtlRetry, which switches control and controlEx between a single attempt and retrying
     * until their timeout.
     */
    @Override
    public void setCtlRetryFlag(boolean bRetry) {
        this.mbCtlRetry=bRetry;
    }

}
