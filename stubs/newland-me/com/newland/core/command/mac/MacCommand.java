// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.command.mac;

import com.newland.me.command.mac.MacBlockCommand;
import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.response.DeviceResponse;

/** 一次算完的 MAC 计算（即 MacBlockCommand 的 ONLY_BLOCK） */
public class MacCommand extends MacBlockCommand {
    public MacCommand(MacAlgorithm algorithm, KeyManageType keyType, WorkingKey key, byte[] data, byte[] ksn) {
        super(BlockType.ONLY_BLOCK, algorithm, keyType, key, data, ksn);
    }

    /** 应答码（"00" 为成功）与 MAC */
    public static class MacResponse extends Response implements DeviceResponse {
        private final String answerCode;

        public MacResponse(String answerCode, byte[] mac, byte[] ksn) {
            super(mac, ksn);
            this.answerCode = answerCode;
        }

        public String getAnswerCode() { return answerCode; }

        public MacResult getMacResult() { return new MacResult(getMac(), getKsn()); }
    }
}
