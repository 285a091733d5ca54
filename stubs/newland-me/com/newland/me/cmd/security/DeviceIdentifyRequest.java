// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.cmd.security;

import com.newland.mtype.DeviceInfo;
import com.newland.mtype.module.common.security.*;
import com.newland.mtypex.command.DeviceCommand;

public class DeviceIdentifyRequest extends DeviceCommand {
    public DeviceIdentifyRequest(CertifiedModel certifiedModel, byte[] signature) {
    }

    public static class DeviceIdentifyResponse {
        private final byte[] certData, extraData;

        public DeviceIdentifyResponse(byte[] certData, byte[] extraData) {
            this.certData = certData;
            this.extraData = extraData;
        }

        public byte[] getCertData() { return certData; }
        public byte[] getExtraData() { return extraData; }
    }
}
