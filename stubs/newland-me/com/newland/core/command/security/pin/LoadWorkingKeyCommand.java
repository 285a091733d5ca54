// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.command.security.pin;

import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.response.DeviceResponse;

/** 装载工作密钥（即 me.command.security.pin.LoadWorkingKeyCommand） */
public class LoadWorkingKeyCommand extends com.newland.me.command.security.pin.LoadWorkingKeyCommand {
    public LoadWorkingKeyCommand(KeyWorkingMode mode, WorkingKeyType keyType, int keyIndex, int ksnIndex, byte[] cipherKey, byte[] keyCheckMac) {
        super(mode, keyType, keyIndex, ksnIndex, cipherKey, keyCheckMac);
    }

    public static class LoadWorkingKeyResponse extends Response implements DeviceResponse {
        public LoadWorkingKeyResponse(String answerCode, byte[] checkValue) { super(answerCode, checkValue); }

        public byte[] getCheckValue() { return getKeyData(); }
    }
}
