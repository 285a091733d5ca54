// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.pinpad;

import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.DeviceCommand;

/** 外接密码键盘：计算 MAC */
public class CalcMacCommand extends DeviceCommand {
    public CalcMacCommand(MacAlgorithm algorithm, WorkingKey key, byte[] data, int keyIndex) {
    }

    public static class Response implements CommandResponse {
        private final byte[] mac;

        public Response(byte[] mac) { this.mac = mac; }

        public byte[] getMac() { return mac; }
    }
}
