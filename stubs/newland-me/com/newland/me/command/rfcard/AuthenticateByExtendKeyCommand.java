// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.command.DeviceCommand;

public class AuthenticateByExtendKeyCommand extends DeviceCommand {
    private final RFKeyMode mode;
    private final byte[] serialNo, key;
    private final int block;

    public AuthenticateByExtendKeyCommand(RFKeyMode mode, byte[] serialNo, int block, byte[] key) {
        this.mode = mode;
        this.serialNo = serialNo;
        this.block = block;
        this.key = key;
    }
}
