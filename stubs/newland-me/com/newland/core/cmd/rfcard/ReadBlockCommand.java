// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.cmd.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class ReadBlockCommand extends DeviceCommand {
    public ReadBlockCommand(int blockNumber) {
    }

    public static class ReadBlockResponse {
        private final byte[] data;

        public ReadBlockResponse(byte[] data) { this.data = data; }

        public byte[] getData() { return data; }
    }
}
