// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtypex.command.DeviceCommand;

/** 单 APDU 请求，应答为卡片响应（含状态字） */
public class ApduCommand extends DeviceCommand<ApduCommand.Response> {
    private final byte[] apdu;

    public ApduCommand(byte[] apdu) {
        this.apdu = apdu;
    }

    public static class Response {
        private final byte[] data;

        public Response(byte[] data) { this.data = data; }

        public byte[] getData() { return data; }
    }
}
