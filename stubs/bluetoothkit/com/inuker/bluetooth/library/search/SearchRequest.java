/* Stand-in for BluetoothKit (com.inuker.bluetooth.library), the BLE client library the drarito lock manager uses: called members only. */
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    public static class Builder {
        /**
         * Both arguments are ignored here; BluetoothKit adds a BLE scan of that duration, repeated
         * that many times.
         */
        public Builder searchBluetoothLeDevice(int duration, int times) { return this; }
        public SearchRequest build() { return new SearchRequest(); }
    }
}
