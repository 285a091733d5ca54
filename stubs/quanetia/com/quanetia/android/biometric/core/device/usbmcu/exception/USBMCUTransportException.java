// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
package com.quanetia.android.biometric.core.device.usbmcu.exception;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

public class USBMCUTransportException extends BiometricTransportException {
    public USBMCUTransportException(String message) {
        super(message);
    }

    public static USBMCUTransportException closeUSBTransportException(int code) {
        return new USBMCUTransportException("closeUSBTransportException: " + code);
    }

    public static USBMCUTransportException controlUSBDeviceFailed(int code) {
        return new USBMCUTransportException("controlUSBDeviceFailed: " + code);
    }

    public static USBMCUTransportException freeUSBDeviceFailed(int code) {
        return new USBMCUTransportException("freeUSBDeviceFailed: " + code);
    }

    public static USBMCUTransportException initUSBDeviceFailed() {
        return new USBMCUTransportException("initUSBDeviceFailed");
    }

    public static USBMCUTransportException invalidBufferLength() {
        return new USBMCUTransportException("invalidBufferLength");
    }

    public static USBMCUTransportException openInvaliedUSBDevice() {
        return new USBMCUTransportException("openInvaliedUSBDevice");
    }

    public static USBMCUTransportException openUSBDeviceFailed() {
        return new USBMCUTransportException("openUSBDeviceFailed");
    }

    public static USBMCUTransportException operateInvalidUSBDevice() {
        return new USBMCUTransportException("operateInvalidUSBDevice");
    }

    public static USBMCUTransportException writeUSBDeviceFailed(int code) {
        return new USBMCUTransportException("writeUSBDeviceFailed: " + code);
    }
}
