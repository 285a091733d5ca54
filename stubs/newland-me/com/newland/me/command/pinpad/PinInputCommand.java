// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.pinpad;

import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.DeviceCommand;

/** 外接密码键盘：输密 */
public class PinInputCommand extends DeviceCommand {
    private final String accountNo;
    private final int timeout;
    private volatile boolean cancelled;

    public PinInputCommand(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String accountNo, int maxInputLen, byte[] pinLengths, boolean enterEnabled, int timeout, int keyIndex) {
        this.accountNo = accountNo;
        this.timeout = timeout;
    }

    public String getAccountNo() { return accountNo; }
    public int getTimeout() { return timeout; }

    /** 取消输密 */
    public void cancel() { cancelled = true; }

    public boolean isCancelled() { return cancelled; }

    /** 按键通知 */
    public static class Notification implements CommandResponse {
        private final int keyCode;

        public Notification(int keyCode) { this.keyCode = keyCode; }

        public int getKeyCode() { return keyCode; }
    }

    /** 输密结果：返回码（06 为用户取消）、输入长度、PIN 密文 */
    public static class Result implements CommandResponse {
        private final int returnCode, inputLength;
        private final byte[] pinBlock;

        public Result(int returnCode, int inputLength, byte[] pinBlock) {
            this.returnCode = returnCode;
            this.inputLength = inputLength;
            this.pinBlock = pinBlock;
        }

        public int getReturnCode() { return returnCode; }
        public int getInputLength() { return inputLength; }
        public byte[] getPinBlock() { return pinBlock; }
    }
}
