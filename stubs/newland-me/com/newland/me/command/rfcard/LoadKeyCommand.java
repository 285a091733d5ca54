// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.command.DeviceCommand;

public class LoadKeyCommand extends DeviceCommand {
    private final RFKeyMode mode;
    private final int block;

    public LoadKeyCommand(RFKeyMode mode, int block) {
        this.mode = mode;
        this.block = block;
    }
}
