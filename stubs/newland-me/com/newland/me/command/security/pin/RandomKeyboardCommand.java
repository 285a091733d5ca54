// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.security.pin;

import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.protocol.CommandResponse;

public class RandomKeyboardCommand extends DeviceCommand {
    public RandomKeyboardCommand(KeyboardRandom random) {
    }

    public static class Response implements CommandResponse {
        private final byte[] keyboardData;

        public Response(byte[] keyboardData) { this.keyboardData = keyboardData; }

        public byte[] getKeyboardData() { return keyboardData; }
    }
}
