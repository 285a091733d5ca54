/*
 * Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth.library), the BLE client the drarito lock
 * manager uses: called members only. No radio: a search lists the platform adapter's bonded devices, a bonded
 * device connects (code 0, others -1); what is written is kept in `written`, and a lock's notification comes in
 * through onCharacteristicChanged, as the GATT callback would deliver it.
 */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothClient {
    public final List<byte[]> written = new CopyOnWriteArrayList<>();
    private final Map<String, BleNotifyResponse> notifies = new ConcurrentHashMap<>();

    public BluetoothClient(Context context) {
    }

    private static Set<BluetoothDevice> bonded() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? java.util.Collections.emptySet() : adapter.getBondedDevices();
    }

    public void search(SearchRequest request, SearchResponse response) {
        response.onSearchStarted();
        for (BluetoothDevice device : bonded()) response.onDeviceFounded(new SearchResult(device));
        response.onSearchStopped();
    }

    public void stopSearch() {
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        boolean found = false;
        for (BluetoothDevice device : bonded()) found |= device.getAddress().equals(mac);
        response.onResponse(found ? 0 : -1, found ? new BleGattProfile() : null);
    }

    /**
     * Every MTU request succeeds here with exactly the size asked, whereas BluetoothKit reports
     * the MTU the link actually agreed, which can be smaller.
     */
    public void requestMtu(String mac, int mtu, BleMtuResponse response) {
        response.onResponse(0, mtu);
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        // Only one response is kept per device, so a later notify on another characteristic
        // replaces the first, whereas BluetoothKit routes each characteristic's notifications to
        // its own response.
        notifies.put(mac, response);
        response.onResponse(0);
    }

    /** the lock's notification on the given device */
    public void onCharacteristicChanged(String mac, UUID service, UUID character, byte[] value) {
        BleNotifyResponse response = notifies.get(mac);
        if (response != null) response.onNotify(service, character, value);
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        written.add(value);
        response.onResponse(0);
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
    }

    public void disconnect(String mac) {
        if (mac != null) notifies.remove(mac);
    }

    public void clearRequest(String mac, int type) {
    }
}
