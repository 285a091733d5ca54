// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.security.pin;

import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.protocol.CommandResponse;

public class LoadWorkingKeyCommand extends DeviceCommand {
    private final WorkingKeyType keyType;
    private final int keyIndex;
    private final byte[] cipherKey;

    public LoadWorkingKeyCommand(KeyWorkingMode mode, WorkingKeyType keyType, int keyIndex, int ksnIndex, byte[] cipherKey, byte[] keyCheckMac) {
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.cipherKey = cipherKey;
    }

    public WorkingKeyType getKeyType() { return keyType; }
    public int getKeyIndex() { return keyIndex; }
    public byte[] getCipherKey() { return cipherKey; }

    public static class Response implements CommandResponse {
        private final String answerCode;
        private final byte[] keyData;

        public Response(String answerCode, byte[] keyData) {
            this.answerCode = answerCode;
            this.keyData = keyData;
        }

        public String getAnswerCode() { return answerCode; }
        public byte[] getKeyData() { return keyData; }
    }
}
