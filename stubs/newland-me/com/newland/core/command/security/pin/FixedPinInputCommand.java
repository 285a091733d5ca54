// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.command.security.pin;

import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.response.DeviceResponse;

/** FIXED 密钥的输密命令（即 me.command.security.pin.FixedPinInputCommand） */
public class FixedPinInputCommand extends com.newland.me.command.security.pin.FixedPinInputCommand {
    public FixedPinInputCommand(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String acctSymbol, int pinType, byte[] pinKey, PinConfirmType confirmType, String promptInfo, int timeout, KeySoundParams soundParams, PeripheralMonitor[] monitors, byte[] soundInfo) {
        super(workingKey, keyManageType, accountInputType, acctSymbol, pinType, pinKey, confirmType, promptInfo, timeout, soundParams, monitors, soundInfo);
    }

    public static class FixedPinNotifyEvent extends Notify implements DeviceResponse {
        public FixedPinNotifyEvent(int keyCode) { super(keyCode); }

        public int getNotifyCode() { return getKeyCode(); }
    }

    public static class FixedPinInputResponse extends Response implements DeviceResponse {
        public FixedPinInputResponse(int returnCode, byte[] pinBlock, int inputLength, byte[] ksn) { super(returnCode, pinBlock, inputLength, ksn); }

        public byte[] getPinBlock() { return getEncryptedPin(); }
    }
}
