/*
 * Narrows Bluetooth device matching to audio/video hardware: the major-class check accepts only
 * the audio/video major class, and the device-class check accepts six audio/video device codes.
 */
package com.drarito.IdReader.bluetooth;

import android.bluetooth.BluetoothClass;

public class A2dpDeviceCriteria extends BluetoothDeviceCriteria {

    public static final String TAG = "aah.A2dpDeviceCriteria";

    @Override
    public boolean isMatchingMajorDeviceClass(int majorClass) {
        return majorClass == BluetoothClass.Device.Major.AUDIO_VIDEO;
    }

    @Override
    public boolean isMatchingDeviceClass(int majorClassDevice) {
        // Any other audio/video code, such as car audio or handsfree, returns false here even
        // though isMatchingMajorDeviceClass accepts its major class.
        return majorClassDevice == BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED
                || majorClassDevice == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                || majorClassDevice == BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO
                || majorClassDevice == BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO
                || majorClassDevice == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES
                || majorClassDevice == BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER;
    }
}
