/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), the BLE client library the drarito lock manager uses: called members only. */
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
