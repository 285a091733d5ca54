// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.command.DeviceCommand;

public class StoreKeyCommand extends DeviceCommand {
    private final RFKeyMode mode;
    private final int keyId;
    private final byte[] cipherText;

    public StoreKeyCommand(RFKeyMode mode, int keyId, byte[] cipherText) {
        this.mode = mode;
        this.keyId = keyId;
        this.cipherText = cipherText;
    }
}
