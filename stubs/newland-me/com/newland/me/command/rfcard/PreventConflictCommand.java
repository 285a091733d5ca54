// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtypex.command.DeviceCommand;

/** 防冲突，应答为卡片的防冲突数据 */
public class PreventConflictCommand extends DeviceCommand<PreventConflictCommand.Response> {
    public static class Response {
        private final byte[] data;

        public Response(byte[] data) { this.data = data; }

        public byte[] getData() { return data; }
    }
}
