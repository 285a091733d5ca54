// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtypex.command.DeviceCommand;

/** 读 M1 卡数据块 */
public class ReadDataBlockCommand extends DeviceCommand<ReadDataBlockCommand.Response> {
    private final int block;

    public ReadDataBlockCommand(int block) {
        this.block = block;
    }

    public static class Response {
        private final byte[] data;

        public Response(byte[] data) { this.data = data; }

        public byte[] getData() { return data; }
    }
}
