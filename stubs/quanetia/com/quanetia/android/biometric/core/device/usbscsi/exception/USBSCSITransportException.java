// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
package com.quanetia.android.biometric.core.device.usbscsi.exception;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

public class USBSCSITransportException extends BiometricTransportException {
    public USBSCSITransportException(String message) {
        super(message);
    }

    public static USBSCSITransportException closeUSBTransportException(int code) {
        return new USBSCSITransportException("closeUSBTransportException: " + code);
    }

    public static USBSCSITransportException controlUSBDeviceFailed(int code) {
        return new USBSCSITransportException("controlUSBDeviceFailed: " + code);
    }

    public static USBSCSITransportException freeUSBDeviceFailed(int code) {
        return new USBSCSITransportException("freeUSBDeviceFailed: " + code);
    }

    public static USBSCSITransportException initUSBDeviceFailed() {
        return new USBSCSITransportException("initUSBDeviceFailed");
    }

    public static USBSCSITransportException invalidBufferLength() {
        return new USBSCSITransportException("invalidBufferLength");
    }

    public static USBSCSITransportException openInvaliedUSBDevice() {
        return new USBSCSITransportException("openInvaliedUSBDevice");
    }

    public static USBSCSITransportException openUSBDeviceFailed() {
        return new USBSCSITransportException("openUSBDeviceFailed");
    }

    public static USBSCSITransportException operateInvalidUSBDevice() {
        return new USBSCSITransportException("operateInvalidUSBDevice");
    }

    public static USBSCSITransportException writeUSBDeviceFailed(int code) {
        return new USBSCSITransportException("writeUSBDeviceFailed: " + code);
    }
}
