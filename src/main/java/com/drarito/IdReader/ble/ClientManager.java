// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;

/** 全局唯一的 BluetoothKit 客户端 */
public class ClientManager {
    private static BluetoothClient client;

    public static synchronized BluetoothClient getClient(Context context) {
        if (client == null) client = new BluetoothClient(context.getApplicationContext());
        return client;
    }
}
