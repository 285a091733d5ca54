// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.cmd.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.security.*;
import com.newland.mtypex.command.DeviceCommand;

public class AsymmetricDataRequest extends DeviceCommand {
    public AsymmetricDataRequest(byte type, int maxPinLen, int algorithmType, int algorithmLen) {
    }

    public static class AsymmetricDataResponse {
        private final AuthenticationResult.ResultCode resultCode;
        private final byte[] data;
        private final byte[] extraData;

        public AsymmetricDataResponse(AuthenticationResult.ResultCode resultCode, byte[] data, byte[] extraData) {
            this.resultCode = resultCode;
            this.data = data;
            this.extraData = extraData;
        }

        public AuthenticationResult.ResultCode getResultCode() { return resultCode; }
        public byte[] getData() { return data; }
        public byte[] getExtraData() { return extraData; }
    }
}
