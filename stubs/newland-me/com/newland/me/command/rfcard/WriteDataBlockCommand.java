// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class WriteDataBlockCommand extends DeviceCommand {
    private final int block;
    private final byte[] data;

    public WriteDataBlockCommand(int block, byte[] data) {
        this.block = block;
        this.data = data;
    }
}
