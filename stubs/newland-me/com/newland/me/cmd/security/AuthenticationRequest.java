// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.cmd.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.security.*;
import com.newland.mtypex.command.DeviceCommand;

public class AuthenticationRequest extends DeviceCommand {
    public AuthenticationRequest(AuthenticationType type, AuthDataMode mode, int algorithmType, int algorithmLen, byte[] encryptData, byte[] deviceRandom, byte[] deviceTransferKey) {
    }

    public static class AuthenticationResponse {
        private final AuthenticationResult.ResultCode resultCode;
        private final byte[] data;

        public AuthenticationResponse(AuthenticationResult.ResultCode resultCode, byte[] data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        public AuthenticationResult.ResultCode getResultCode() { return resultCode; }
        public byte[] getData() { return data; }
    }
}
