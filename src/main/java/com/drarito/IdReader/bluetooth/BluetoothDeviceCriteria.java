// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.bluetooth;

/** 按蓝牙设备类别筛选设备 */
public abstract class BluetoothDeviceCriteria {

    public abstract boolean isMatchingMajorDeviceClass(int majorClass);

    public abstract boolean isMatchingDeviceClass(int majorClassDevice);
}
