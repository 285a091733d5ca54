// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.cmd.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.security.*;
import com.newland.mtypex.command.DeviceCommand;

public class SecurityRandomRequest extends DeviceCommand {

    public static class SecurityRandomResponse {
        private final byte[] random;

        public SecurityRandomResponse(byte[] random) {
            this.random = random;
        }

        public byte[] getRandom() { return random; }
    }
}
