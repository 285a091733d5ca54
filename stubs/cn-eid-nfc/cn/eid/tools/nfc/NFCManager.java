/* Stand-in for the eID SDK's NFCManager (cn.eid.tools.nfc), the device's NFC state: called members only. */
package cn.eid.tools.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;

public class NFCManager {
    private final NfcAdapter adapter;

    private NFCManager(Context context) {
        adapter = NfcAdapter.getDefaultAdapter(context);
    }

    public static NFCManager getInstance(Context context) {
        return new NFCManager(context);
    }

    /** the device has NFC and it is turned on */
    public boolean enable() {
        return adapter != null && adapter.isEnabled();
    }

    public NfcAdapter getNFCAdapter() {
        return adapter;
    }
}
