// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// IDCardReaderFactory: builds a reader over the bundled transport device for the type (serial port or USB).
package com.quanetia.android.biometric.module.idcard;

import android.content.Context;

import com.quanetia.android.biometric.core.device.TransportDevice;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.device.serialport.SerialPortTransportDevice;
import com.quanetia.android.biometric.core.device.usb.USBTransportDevice;

import java.util.Map;

public class IDCardReaderFactory {
    public static IDCardReader createIDCardReader(Context context, TransportType type, Map<String, Object> parameters) {
        TransportDevice device = type == TransportType.SERIALPORT ? new SerialPortTransportDevice(context) : new USBTransportDevice(context);
        return new IDCardReader(device);
    }

    public static void destroy(IDCardReader reader) {
        reader.destroy();
    }
}
