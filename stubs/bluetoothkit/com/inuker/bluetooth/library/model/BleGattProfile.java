/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), the BLE client library the drarito lock manager uses: called members only. */
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
