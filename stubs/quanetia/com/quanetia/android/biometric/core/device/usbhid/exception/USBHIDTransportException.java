// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
package com.quanetia.android.biometric.core.device.usbhid.exception;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

public class USBHIDTransportException extends BiometricTransportException {
    public USBHIDTransportException(String message) {
        super(message);
    }

    public static USBHIDTransportException operateInvalidUSBDevice() {
        return new USBHIDTransportException("operateInvalidUSBDevice");
    }
}
