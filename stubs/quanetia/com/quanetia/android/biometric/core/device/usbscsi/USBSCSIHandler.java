// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// USBSCSIHandler: one opened USB mass-storage reader (its connection and endpoints), as USBSCSITransportDevice uses it.
package com.quanetia.android.biometric.core.device.usbscsi;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Map;

class USBSCSIHandler {
    private static int currentDeviceIndex = -1;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint inEndpoint;
    private UsbEndpoint outEndpoint;
    private String strSerialNumber;
    private final int[] config = new int[5];

    USBSCSIHandler(Context context) { }

    static UsbManager getUsbManager(Context context) {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    static Map<String, UsbDevice> getUSBDeviceList(Context context) {
        UsbManager manager = getUsbManager(context);
        return manager == null ? new HashMap<>() : manager.getDeviceList();
    }

    static int getCurrentDeviceIndex() { return currentDeviceIndex; }

    static void setCurrentDeviceIndex(int index) { currentDeviceIndex = index; }

    static void reset() { currentDeviceIndex = -1; }

    int control(int requestType, int request, int value, int index, byte[] data, int length, int timeout) {
        return connection == null ? -1 : connection.controlTransfer(requestType, request, value, index, data, length, timeout);
    }

    int control(byte[] data, int length, int timeout) {
        return control(0x21, 0x09, 0, 0, data, length, timeout);
    }

    int read(byte[] data, int length, int timeout) {
        return connection == null ? -1 : connection.bulkTransfer(inEndpoint, data, length, timeout);
    }

    int write(byte[] data, int length, int timeout) {
        return connection == null ? -1 : connection.bulkTransfer(outEndpoint, data, length, timeout);
    }

    void close() {
        if (connection != null) {
            if (usbInterface != null) connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }

    void getUsbConnectionConfig(int[] vid, int[] pid, int[] fd, int[] in, int[] out) {
        vid[0] = config[0]; pid[0] = config[1]; fd[0] = config[2]; in[0] = config[3]; out[0] = config[4];
    }

    void setUsbConnectionConfig(int vid, int pid, int fd, int in, int out) {
        config[0] = vid; config[1] = pid; config[2] = fd; config[3] = in; config[4] = out;
    }

    UsbEndpoint getInEndpoint() { return inEndpoint; }

    UsbEndpoint getOutEndpoint() { return outEndpoint; }

    void setInEndpoint(UsbEndpoint inEndpoint) { this.inEndpoint = inEndpoint; }

    void setOutEndpoint(UsbEndpoint outEndpoint) { this.outEndpoint = outEndpoint; }

    void setUsbInterface(UsbInterface usbInterface) { this.usbInterface = usbInterface; }

    void setUsbDeviceConnection(UsbDeviceConnection connection) { this.connection = connection; }

    String getStrSerialNumber() { return strSerialNumber; }

    void setStrSerialNumber(String strSerialNumber) { this.strSerialNumber = strSerialNumber; }
}
