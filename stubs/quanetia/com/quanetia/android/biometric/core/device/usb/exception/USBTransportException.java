// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
package com.quanetia.android.biometric.core.device.usb.exception;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

public class USBTransportException extends BiometricTransportException {
    public USBTransportException(String message) {
        super(message);
    }

    public static USBTransportException closeUSBTransportException(int code) {
        return new USBTransportException("closeUSBTransportException: " + code);
    }

    public static USBTransportException controlUSBDeviceFailed(int code) {
        return new USBTransportException("controlUSBDeviceFailed: " + code);
    }

    public static USBTransportException freeUSBDeviceFailed(int code) {
        return new USBTransportException("freeUSBDeviceFailed: " + code);
    }

    public static USBTransportException initUSBDeviceFailed() {
        return new USBTransportException("initUSBDeviceFailed");
    }

    public static USBTransportException invalidBufferLength() {
        return new USBTransportException("invalidBufferLength");
    }

    public static USBTransportException openInvaliedUSBDevice() {
        return new USBTransportException("openInvaliedUSBDevice");
    }

    public static USBTransportException openUSBDeviceFailed() {
        return new USBTransportException("openUSBDeviceFailed");
    }

    public static USBTransportException operateInvalidUSBDevice() {
        return new USBTransportException("operateInvalidUSBDevice");
    }

    public static USBTransportException writeUSBDeviceFailed(int code) {
        return new USBTransportException("writeUSBDeviceFailed: " + code);
    }
}
