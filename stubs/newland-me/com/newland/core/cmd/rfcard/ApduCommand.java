// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.cmd.rfcard;

import com.newland.mtypex.command.DeviceCommand;

public class ApduCommand extends DeviceCommand {
    private final byte[] apdu;

    public ApduCommand(byte[] apdu) { this.apdu = apdu; }

    public byte[] getApdu() { return apdu; }

    public static class ApduResponse {
        private final byte[] data;

        public ApduResponse(byte[] data) { this.data = data; }

        public byte[] getData() { return data; }
    }
}
