// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.cmd.rfcard;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.command.DeviceCommand;

public class StoreKeyCommand extends DeviceCommand {
    public StoreKeyCommand(RFKeyMode mode, int offset, byte[] key) {
    }
}
