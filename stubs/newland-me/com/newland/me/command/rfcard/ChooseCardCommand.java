// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class ChooseCardCommand extends DeviceCommand {
    private final byte[] addrAndNodeInfo;

    public ChooseCardCommand(byte[] addrAndNodeInfo) {
        this.addrAndNodeInfo = addrAndNodeInfo;
    }
}
