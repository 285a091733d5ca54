// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.cmd.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.security.*;
import com.newland.mtypex.command.DeviceCommand;

public class DeviceInfoRequest extends DeviceCommand {

    public static class DeviceInfoResponse {
        private final DeviceInfo deviceInfo;

        public DeviceInfoResponse(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public DeviceInfo getDeviceInfo() { return deviceInfo; }
    }
}
