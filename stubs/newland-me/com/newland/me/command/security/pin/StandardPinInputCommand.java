// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.security.pin;

import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.protocol.CommandResponse;

public class StandardPinInputCommand extends DeviceCommand {
    private final KeyManageType keyManageType;
    private final int timeout;

    public StandardPinInputCommand(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String acctSymbol, int pinType, byte[] pinKey, PinConfirmType confirmType, String promptInfo, int timeout, KeySoundParams soundParams, PeripheralMonitor[] monitors, byte[] soundInfo, int plainFlag) {
        this.keyManageType = keyManageType;
        this.timeout = timeout;
    }

    public KeyManageType getKeyManageType() { return keyManageType; }
    public int getTimeout() { return timeout; }

    /** 按键通知 */
    public static class Notify implements CommandResponse {
        private final int keyCode;

        public Notify(int keyCode) { this.keyCode = keyCode; }

        public int getKeyCode() { return keyCode; }
    }

    /** 输密结果 */
    public static class Response implements CommandResponse {
        private final int returnCode, inputLength;
        private final byte[] encryptedPin, ksn;

        public Response(int returnCode, byte[] encryptedPin, int inputLength, byte[] ksn) {
            this.returnCode = returnCode;
            this.encryptedPin = encryptedPin;
            this.inputLength = inputLength;
            this.ksn = ksn;
        }

        public int getReturnCode() { return returnCode; }
        public byte[] getEncryptedPin() { return encryptedPin; }
        public int getInputLength() { return inputLength; }
        public byte[] getKsn() { return ksn; }
    }
}
