/*
 * Finds attached USB devices whose vendor and product IDs equal the "param.key.vid" and
 * "param.key.pid" parameters. It opens one whose mass-storage SCSI interface has bulk IN and OUT
 * endpoints, and sends control, read and write traffic through a USBSCSIHandler for it. init fills
 * filterUSBDeviceList; open claims the interface, stores the handler in usbHandlerList at
 * mCurIndex and copies connection details into mZKUSBHOSTAPIService for reset. Handler-based calls
 * ignore their index argument, apart from logging, and use the handler at mCurIndex, which starts
 * at 0 and is never changed here. destroy clears everything, so parameters and init must be
 * supplied again before reuse.
 */
package com.quanetia.android.biometric.core.device.usbscsi;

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
import com.quanetia.android.biometric.core.device.usb.ZKUSBHOSTAPIService;
import com.quanetia.android.biometric.core.device.usb.exception.USBTransportException;
import com.quanetia.android.biometric.core.device.usbhid.exception.USBHIDTransportException;
import com.quanetia.android.biometric.core.device.usbscsi.exception.USBSCSITransportException;
import com.quanetia.android.biometric.core.exception.BiometricTransportException;
import com.quanetia.android.biometric.core.utils.LogHelper;
import com.quanetia.android.biometric.core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class USBSCSITransportDevice extends TransportDevice {
    private static final int INTERFACE_SUBCLASS = 6; // 0x06 : Represents the USB Mass Storage Class for SCSI transparent command set
    /**
     * 0x50 is the Bulk-Only Transport protocol; startUSBHandler accepts an interface only when its
     * class is mass storage and its subclass and protocol equal these two constants.
     */
    private static final int INTERFACE_PROTOCOL = 80; // 0x50
    /**
     * startUSBHandler inserts each opened handler at mCurIndex; all I/O, close, free and
     * serial-number calls read only that slot.
     */
    private List<USBSCSIHandler> usbHandlerList = new ArrayList<USBSCSIHandler>();
    /**
     * Rebuilt by every init from the devices that match the filter IDs; open(int) indexes into it.
     */
    private List<UsbDevice> filterUSBDeviceList = new ArrayList<UsbDevice>();
    private boolean mbConnectExcept = false;
    /**
     * Set to the matching interface during startUSBHandler and claimed once the endpoint search
     * finishes; when several interfaces match, the last one wins.
     */
    private UsbInterface mUsbInterface = null;
    /**
     * Keeps VID, PID, file descriptor, bus number, device address and endpoints from the last
     * open, so reset and getConnectionService can work without a handler.
     */
    private ZKUSBHOSTAPIService mZKUSBHOSTAPIService = new ZKUSBHOSTAPIService();
    private int mCurIndex = 0;
    /**
     * Stays -1 until filterUSBDevice copies the IDs from parameters; getUSBVendorID and
     * getUSBProductID return these values.
     */
    private int mFilterVendorID = -1;
    private int mFilterProductID = -1;
    /**
     * Cleared at each open and set only when a usable interface is found; it appears in error logs
     * and is split into bus number and device address.
     */
    private String mDeviceName = "";
    public USBSCSITransportDevice(Context context) {
        super(context);
    }

    /**
     * Sends a standard GET_DESCRIPTOR request (request code 0x06, device-to-host): the high byte
     * of wValue is descriptor type 3 (string) and the low byte is the index. For example, nIndex 3
     * gives 0x303. The language ID goes in wIndex, and the transfer has a 1000 ms timeout. Returns
     * the handler's result, with negative values meaning failure.
     */
    int getString_descriptor(USBSCSIHandler handler,byte nIndex, short wLangid, byte[] data,int size){
        return handler.control(UsbConstants.USB_DIR_IN, 0x06,(0x300|nIndex), wLangid,data,size,1000);
    }
    /**
     * Reads a string descriptor in two requests. The first asks for string index 0 to get the
     * supported language list, and the second asks for the wanted index in the first listed
     * language. The UTF-16 text is then reduced to single-byte characters. Any failure is logged
     * and yields "", which the caller stores as the serial number.
     */
    private String getUsbdescriptor_ascii(USBSCSIHandler handler, byte nIndex)
    {
        int iPos;
        byte[] Buffer = new byte[256];
        byte[] szDes = new byte[128];
        int ret = getString_descriptor(handler, (byte) 0 ,(short) 0,Buffer, 256);
        // Four bytes are the minimum that holds the length, type and first two-byte language ID.
        if(ret < 4)
        {
            LogHelper.e("getUsbdescriptor_ascii failed, ret:" + ret);
            return "";
        }

        // Assembles the first language ID with the low byte first; bytes 0x09 and 0x04 give
        // 0x0409.
        short wLangid = (short)((Buffer[2] | (Buffer[3]<<8)));
        ret = getString_descriptor(handler,(byte)nIndex,wLangid,Buffer, 256);

        if(ret < 0)
        {
            LogHelper.e("getUsbdescriptor_ascii2 failed, ret:" + ret);
            return "";
        }
        // Byte 1 of a string descriptor must be descriptor type 3.
        if( Buffer[1] != 0x03 )
        {
            LogHelper.e("getUsbdescriptor_ascii2 failed, no string");
            return "";
        }
        // Byte 0 is the descriptor's declared length, and it may not claim more bytes than the
        // transfer returned.
        if( Buffer[0] > ret )
        {
            LogHelper.e("getUsbdescriptor_ascii2 failed, invalid length");
            return "";
        }
        // Characters start at offset 2 and are two bytes each. A character whose high byte is not
        // zero becomes '?', and output stops at 127 characters. A declared length of 10 visits
        // offsets 2, 4, 6 and 8 and gives 4 characters.
        int i = 2;
        for( iPos = 0; i < Buffer[0] && (iPos + 1) < 128; i+=2, iPos++ )
        {
            if( Buffer[i+1] != 0x00 )
                szDes[iPos] = '?';
            else
                szDes[iPos] = Buffer[i];

        }

        LogHelper.i("getUsbdescriptor_ascii2 data length:"+iPos);

        return new String(szDes,0,iPos);

    }
    /**
     * Falls back to the application context when none was given. It clears both lists so repeated
     * init calls do not pile up entries, then returns how many devices matched, or throws if none
     * did.
     */
    @Override
    public int init() throws USBSCSITransportException {
        if (context == null) {
            context = ToolUtils.getApplicationContext();
            if (context == null) {
                throw USBSCSITransportException.initUSBDeviceFailed();
            }
        }

        usbHandlerList.clear();
        filterUSBDeviceList.clear();
        filterUSBDevice();
        final int deviceCount =  countValidDevice();
        if (deviceCount <= 0) {
            throw USBSCSITransportException.initUSBDeviceFailed();
        }
        LogHelper.i("found " + deviceCount +" devices");
        return deviceCount;
    }

    /**
     * Opens a device the caller already holds, so no list index applies; -1 is passed and shows up
     * only in log messages. A non-UsbDevice argument fails the cast with ClassCastException.
     */
    @Override
    public void open(Object server) throws BiometricTransportException {
        UsbDevice usbDevice = (UsbDevice)server;
        if (usbDevice == null) {
            throw USBTransportException.openInvaliedUSBDevice();
        }

        if(startUSBHandler(-1, usbDevice) ==false){
            throw  USBTransportException.openUSBDeviceFailed();
        }
    }
    // Get the USB device which confirms with user's the Same PID and VID
    private void filterUSBDevice() {
        Map<String, UsbDevice> allUSBDeviceMap = USBSCSIHandler.getUSBDeviceList(context);

        // Both parameters must hold integer values before init, because they are unboxed directly
        // into the filter fields.
        mFilterVendorID = (int)parameters.get("param.key.vid");
        mFilterProductID = (int)parameters.get("param.key.pid");

        for (UsbDevice usbDevice : allUSBDeviceMap.values()) {
            int nVid = usbDevice.getVendorId();
            int nPid = usbDevice.getProductId();
            // A device must match both IDs; a device that fails either check is only logged.
            if ((nVid == mFilterVendorID) && (nPid == mFilterProductID)) {
                filterUSBDeviceList.add(usbDevice);
                LogHelper.w("This usb device confirms with specific [VID=" + mFilterVendorID + ", PID=" + mFilterProductID + "]\n" +  "Device info: " + usbDevice.toString());
            } else {
                LogHelper.w("Those usb device don't confirm with specific [VID=" + mFilterVendorID + ", PID=" + mFilterProductID + "]\n" +  "Device info: " + usbDevice.toString());
            }
        }
    }

    /**
     * Gives a meaningful count only after init has run filterUSBDevice.
     */
    public int countValidDevice() {
        return filterUSBDeviceList.size();
    }

    @Override
    public void open(int index) throws USBSCSITransportException {
        // Check if the index is invaliable
        if (index >= countValidDevice()) {
            LogHelper.e("Invalid usb device " + index + " !");
            throw USBSCSITransportException.openInvaliedUSBDevice();
        }

        if (startUSBHandler(index, null) ==false){
            throw  USBSCSITransportException.openUSBDeviceFailed();
        }
    }
    /**
     * Uses usbDevice when it is given, otherwise the filtered device at index. It opens a
     * connection, scans every interface for the SCSI mass-storage match and fills a new handler
     * with its bulk endpoints. It then claims the interface, stores the handler and reads its
     * serial string. It returns false rather than throwing, so the open methods can choose the
     * exception type.
     */
    private boolean startUSBHandler(int index, UsbDevice usbDevice)
    {
        if( usbDevice == null )
            usbDevice = filterUSBDeviceList.get(index);

        if (usbDevice == null) {
            LogHelper.e("invalid device!");
            return false;
        }
        mDeviceName ="";
        // A missing permission is only logged; openDevice then decides, and a null connection
        // below ends the attempt.
        if (USBSCSIHandler.getUsbManager(context).hasPermission(usbDevice) == false)
            LogHelper.e("device no permission");

        UsbDeviceConnection usbDeviceConnection = USBSCSIHandler.getUsbManager(context).openDevice(usbDevice);
        if (usbDeviceConnection == null) {
            LogHelper.e("Open usb device " + index + " failed because of USBDeviceConnection is null!");
            return false;
        }

        // The handler is called size; its endpoints stay null unless a matching interface is
        // found, and the check after the loop relies on this.
        USBSCSIHandler size = new USBSCSIHandler(context);
        int totalInterface = 0;
        if (usbDevice.getInterfaceCount() <= 0) {
            LogHelper.e("Opening device " + index + " failed because of getInterfaceCount <= 0!");
            return false;
        }
        totalInterface = usbDevice.getInterfaceCount();
        // Get Interface & Endpoint
        for (int i = 0; i < totalInterface; i++) {
            UsbInterface usbInterface = usbDevice.getInterface(i);
            LogHelper.i("found usb interface: " + usbInterface);

            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE &&
                    usbInterface.getInterfaceSubclass() == INTERFACE_SUBCLASS &&
                    usbInterface.getInterfaceProtocol() == INTERFACE_PROTOCOL) {
                int endpointCount = usbInterface.getEndpointCount();
                // A different endpoint count only produces a warning; the loop below keeps only
                // bulk endpoints, and a later one of the same direction replaces an earlier one.
                if (endpointCount != 2) {
                    LogHelper.w("inteface endpoint count != 2");
                }
                UsbEndpoint outEndpoint = null;
                UsbEndpoint inEndpoint = null;
                for (int j = 0; j < endpointCount; j++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        // Set OUT Endpoint
                        if (endpoint.getDirection() == 0) {
                            outEndpoint = endpoint;
                        } else {
                            // Set IN Endpoint
                            inEndpoint = endpoint;
                        }
                    }
                }
                LogHelper.w("inteface inEndpoint:" + inEndpoint + ",outEndpoint:"  + outEndpoint);
                if (outEndpoint != null && inEndpoint != null) {
                    int busNum = 0;
                    int devAddr = 0;
                    mDeviceName =usbDevice.getDeviceName();
                    String [] strArr =null;
                    // Android device names look like /dev/bus/usb/001/002, so the last two path
                    // parts give bus 1 and address 2. With fewer than two parts both stay 0.
                    if(!TextUtils.isEmpty(mDeviceName)) {
                        strArr =     mDeviceName.split("/");
                    }
                    if(strArr!=null && strArr.length>=2 )
                    {
                        busNum = Integer.parseInt(strArr[strArr.length-2]);
                        devAddr = Integer.parseInt(strArr[strArr.length-1]);
                    }
                    mZKUSBHOSTAPIService.setDeviceName(mDeviceName);
                    mZKUSBHOSTAPIService.setUSBInfo(usbDevice.getVendorId(),usbDevice.getProductId(),usbDeviceConnection.getFileDescriptor(),busNum,devAddr);
                    size.setInEndpoint(inEndpoint);
                    size.setOutEndpoint(outEndpoint);
                    size.setUsbInterface(usbInterface);

                    mZKUSBHOSTAPIService.setInEndpoint(size.getInEndpoint());
                    mZKUSBHOSTAPIService.setOutEndpoint(size.getOutEndpoint());
                    mZKUSBHOSTAPIService.setUSBDevConn(usbDeviceConnection);
                    mUsbInterface = usbInterface;
                    size.setUsbConnectionConfig(usbDevice.getVendorId(),usbDevice.getProductId(),usbDeviceConnection.getFileDescriptor(),size.getInEndpoint()==null?0:size.getInEndpoint().getAddress(),size.getOutEndpoint()==null?0:size.getOutEndpoint().getAddress());
                }
            } else {
                LogHelper.w("device interface not suitable!");
            }

        }
        // Fail when either endpoint is missing
        if (size.getInEndpoint() == null || size.getOutEndpoint() == null) {
            LogHelper.e("Opening device " + index + " failed because of start USBHandler failed!");
            return false;
        }
        // Forcing the claim lets Android detach a kernel driver that already holds the interface.
        usbDeviceConnection.claimInterface(mUsbInterface, true);
        size.setUsbDeviceConnection(usbDeviceConnection);
        // Records the slot in USBSCSIHandler's static state; the index-less control, read and
        // write overloads pass that value as their index.
        USBSCSIHandler.setCurrentDeviceIndex(mCurIndex);
        // ArrayList.add at position 0 inserts in front, so a later open moves earlier handlers to
        // higher slots and the newest one is the one used.
        usbHandlerList.add(mCurIndex, size);
        // Runs only after the connection is set on the handler, because the descriptor request
        // goes through it; string index 3 is read.
        size.setStrSerialNumber(getUsbdescriptor_ascii(size,(byte)3));

        LogHelper.i("Open usb device " + index + " OK");
        return true;
    }
    @Override
    public void control(int index, byte[] data, int size, int timeout) throws USBSCSITransportException {
        LogHelper.d("Start control USB device " + index);

        // Check handler
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBSCSITransportException.operateInvalidUSBDevice();
        }

        // Check buffer length
        if (!isValidBufferLength(data, size)) {
            throw USBSCSITransportException.invalidBufferLength();
        }

        if (data != null && data.length > 0) {
            ToolUtils.outputHexString(data);
        }

        int ret = usbHandlerList.get(mCurIndex).control(data, size, timeout);
        if (ret < 0) {
            LogHelper.e("DeviceName:"+mDeviceName+",Control USB device " + index + " failed!\nAndroid UsbDeviceConnection return ret is" + ret);
            throw USBSCSITransportException.controlUSBDeviceFailed(ret);
        }
    }

    public void control(byte[] data, int size, int timeout) throws USBSCSITransportException {
        control(USBSCSIHandler.getCurrentDeviceIndex(), data, size, timeout);
    }
    @Override
    public void controlEx(int index,int requestType, int requestCode,int value, int index2,byte[] data, int length, int timeout) throws USBSCSITransportException {
        LogHelper.d("Start control USB device Extension" + index);

        // Check handler
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBSCSITransportException.operateInvalidUSBDevice();
        }

        // Check buffer length
        if (!isValidBufferLength(data, length)) {
            throw USBSCSITransportException.invalidBufferLength();
        }

        if (data != null && data.length > 0) {
            ToolUtils.outputHexString(data);
        }

        int ret =usbHandlerList.get(mCurIndex).control(requestType,requestCode,value,index2,data, length, timeout);
        if (ret < 0) {
            LogHelper.e("DeviceName:"+mDeviceName+",Control USB device " + index + " failed!\nAndroid UsbDeviceConnection return ret is" + ret);
            throw USBSCSITransportException.controlUSBDeviceFailed(ret);
        }
    }
    public void controlEx(int requestType,int requestCode,int value,int index,byte[] data, int length, int timeout) throws USBSCSITransportException {
        controlEx(USBSCSIHandler.getCurrentDeviceIndex(),requestType, requestCode, value,index,data, length, timeout);
    }
    /**
     * A null buffer always passes, so requests with no data stage, such as the one reset2 sends,
     * are allowed.
     */
    private boolean isValidBufferLength(byte[] buffer, int length) throws USBSCSITransportException {
        if (buffer != null && buffer.length < length) {
            LogHelper.e("Buffer length is less than specified length!");
            return false;
        }

        return true;
    }

    @Override
    public int read(int index, byte[] data, int size, int timeout) throws USBSCSITransportException {
        LogHelper.d("Start read USB device " + index+",length="+size);

        // Check handler
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBSCSITransportException.operateInvalidUSBDevice();
        }

        if (!isValidBufferLength(data, size)) {
            throw USBSCSITransportException.invalidBufferLength();
        }

        long lastTime = System.currentTimeMillis();
        int ret = 0;
        while(true) {
            ret = usbHandlerList.get(mCurIndex).read(data, size, timeout);
            if (Math.abs(System.currentTimeMillis() - lastTime) >= timeout || ret > 0) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Timeout read error
        if (ret == -1) {
            LogHelper.w("Read USB device " + index + " timout!");
            return 0;
        }
        else if (ret > 0) {
            ToolUtils.outputHexString(data, 0, ret);
            return ret;
        }
        // Other error
        else {
            LogHelper.e("Read USB device " + index + " failed!" + "Android UsbDeviceConnection return ret is " + ret);
            return 0;
        }
    }

    public int read(byte[] data, int size, int timeout) throws USBSCSITransportException {
        return read(USBSCSIHandler.getCurrentDeviceIndex(), data, size, timeout);
    }

    @Override
    public void write(int index, byte[] data, int size, int timeout) throws USBSCSITransportException {
        LogHelper.d("Start write USB device " + index);

        // Check handler
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBSCSITransportException.operateInvalidUSBDevice();
        }

        // Check buffer length
        if (!isValidBufferLength(data, size)) {
            throw USBSCSITransportException.invalidBufferLength();
        }

        ToolUtils.outputHexString(data, 0, size);

        int ret = usbHandlerList.get(mCurIndex).write(data, size, timeout);

        if (ret <= 0) {
            LogHelper.e("DeviceName:"+mDeviceName+",Write USB device " + index + " failed!\nAndroid UsbDeviceConnection return ret is " + ret);
            throw USBSCSITransportException.writeUSBDeviceFailed(ret);
        }
    }

    public void write(byte[] data, int size, int timeout) throws USBSCSITransportException {
        write(USBSCSIHandler.getCurrentDeviceIndex(), data, size, timeout);
    }

    @Override
    public void close(int index) throws USBSCSITransportException {
        if (usbHandlerList.size() > 0) {
            try {
                usbHandlerList.get(mCurIndex).close();
            } catch (IndexOutOfBoundsException e) {
                LogHelper.e("Invalid index to close! Your invalid index is " + index);
                throw USBSCSITransportException.closeUSBTransportException(-9);
            }
        } else {
            LogHelper.w("No any working USB device, don't need to close");
        }
    }

    @Override
    public void free(int index) throws USBSCSITransportException {
        if (usbHandlerList.size() > 0) {
            try {
                usbHandlerList.remove(mCurIndex);
            } catch (IndexOutOfBoundsException e) {
                LogHelper.e("Invalid index to free! Your invalid index is " + index);
                throw USBSCSITransportException.freeUSBDeviceFailed(-10);
            }
        } else {
            LogHelper.w("No any working USB device, don't need to free");
        }
    }

    @Override
    public void destroy() {
        if (usbHandlerList.size() > 0) {
            Iterator<USBSCSIHandler> usbHandlerIterator = usbHandlerList.iterator();
            while (usbHandlerIterator.hasNext()) {
                USBSCSIHandler usbHandler = usbHandlerIterator.next();
                usbHandler.close();
            }
            usbHandlerList.clear();
        }
        USBSCSIHandler.reset();
        filterUSBDeviceList.clear();
        parameters = null;
        context = null;
    }

    @Override
    public TransportType getType() {
        return TransportType.USBSCSI;
    }

    @Override
    public void setCtlRetryFlag(boolean bRetryFlag) {

    }

    @Override
    public String getSerialNumber(int index) {
        if (usbHandlerList.size() > 0) {
            return usbHandlerList.get(mCurIndex).getStrSerialNumber();
        } else {
            return "";
        }
    }

    @Override
    public void reset(int index) throws  USBSCSITransportException{
        ZKUSBDeviceCtl.resetDevice(mZKUSBHOSTAPIService.getVendorID(), mZKUSBHOSTAPIService.getProductID(),mZKUSBHOSTAPIService.getFD(),mZKUSBHOSTAPIService.getBusNum(),mZKUSBHOSTAPIService.getDevAddr(),mZKUSBHOSTAPIService.getInEndPointAddr(),mZKUSBHOSTAPIService.getOutEndPointAddr());
    }
    @Override
    public void reset2(int index) throws  BiometricTransportException{
        if (usbHandlerList.size() <= 0 || usbHandlerList.get(mCurIndex) == null) {
            throw USBHIDTransportException.operateInvalidUSBDevice();
        }
        controlEx(index,0x40,0xf0, 0, 0x30, null,0,1000);
    }

    @Override
    public boolean isConnectExcepted() {
        return mbConnectExcept;
    }

    @Override
    public int getUSBVendorID() {
        return mFilterVendorID;
    }

    @Override
    public int getUSBProductID() {
        return mFilterProductID;
    }

    @Override
    public Object getConnectionService() {
        return mZKUSBHOSTAPIService;
    }

    @Override
    public void getUsbConnectionConfig(int index, int[] vid, int[] pid, int[] fd, int[] inEndPoint, int[] outEndPoint) {
        if (usbHandlerList.size() > 0) {
            try {
                usbHandlerList.get(mCurIndex).getUsbConnectionConfig(vid,pid,fd,inEndPoint,outEndPoint);
            } catch (IndexOutOfBoundsException e) {
                LogHelper.e("Invalid index to close! Your invalid index is " + index);
            }
        } else {
            LogHelper.w("No any working USB device, don't need to close");
        }
    }
}
