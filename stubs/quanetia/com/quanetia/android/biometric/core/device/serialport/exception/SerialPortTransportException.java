// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
package com.quanetia.android.biometric.core.device.serialport.exception;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

public class SerialPortTransportException extends BiometricTransportException {
    public SerialPortTransportException(String message) {
        super(message);
    }

    public static SerialPortTransportException deviceNotOpened() {
        return new SerialPortTransportException("deviceNotOpened");
    }

    public static SerialPortTransportException invalidSerialDeviceParams() {
        return new SerialPortTransportException("invalidSerialDeviceParams");
    }

    public static SerialPortTransportException methodNotSupport() {
        return new SerialPortTransportException("methodNotSupport");
    }

    public static SerialPortTransportException openSerialDeviceFailed() {
        return new SerialPortTransportException("openSerialDeviceFailed");
    }

    public static SerialPortTransportException openSerialDeviceFailed(String message) {
        return new SerialPortTransportException("openSerialDeviceFailed: " + message);
    }

    public static SerialPortTransportException writeFailed(String message) {
        return new SerialPortTransportException("writeFailed: " + message);
    }
}
