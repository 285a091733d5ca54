// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.pinpad;

import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.DeviceCommand;

/** 外接密码键盘：装载主密钥 */
public class LoadMainKeyCommand extends DeviceCommand {
    private final int index;
    private final byte[] key;

    public LoadMainKeyCommand(int index, byte[] key) {
        this.index = index;
        this.key = key;
    }

    public int getIndex() { return index; }
    public byte[] getKey() { return key; }

    /** 应答码（"00" 为成功）与校验值 */
    public static class Response implements CommandResponse {
        private final String answerCode;
        private final byte[] checkValue;

        public Response(String answerCode, byte[] checkValue) {
            this.answerCode = answerCode;
            this.checkValue = checkValue;
        }

        public String getAnswerCode() { return answerCode; }
        public byte[] getCheckValue() { return checkValue; }
    }
}
