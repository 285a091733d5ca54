/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), the BLE client library the drarito lock manager uses: called members only. */
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
