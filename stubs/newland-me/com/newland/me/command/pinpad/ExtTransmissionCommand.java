// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.pinpad;

import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.DeviceCommand;

/** 外接键盘透传 */
public class ExtTransmissionCommand extends DeviceCommand {
    public ExtTransmissionCommand(int model, int timeoutMillis, byte[] data) {
    }

    public static class Response implements CommandResponse {
        private final int resultCode;
        private final byte[] data;

        public Response(int resultCode, byte[] data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        public int getResultCode() { return resultCode; }
        public byte[] getData() { return data; }
    }
}
