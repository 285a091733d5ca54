// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.command.security.pin;

import com.newland.me.command.security.pin.StandardPinInputCommand;
import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.response.DeviceResponse;

/** 输密命令（即 StandardPinInputCommand） */
public class PinInputCommand extends StandardPinInputCommand {
    public PinInputCommand(WorkingKey workingKey, KeyManageType keyManageType, AccountInputType accountInputType, String acctSymbol, int pinType, byte[] pinKey, PinConfirmType confirmType, String promptInfo, int timeout, KeySoundParams soundParams, PeripheralMonitor[] monitors, byte[] soundInfo, int plainFlag) {
        super(workingKey, keyManageType, accountInputType, acctSymbol, pinType, pinKey, confirmType, promptInfo, timeout, soundParams, monitors, soundInfo, plainFlag);
    }

    public static class PinNotifyEvent extends Notify implements DeviceResponse {
        public PinNotifyEvent(int keyCode) { super(keyCode); }

        public int getNotifyCode() { return getKeyCode(); }
    }

    public static class PinInputResponse extends Response implements DeviceResponse {
        public PinInputResponse(int returnCode, byte[] pinBlock, int inputLength, byte[] ksn) { super(returnCode, pinBlock, inputLength, ksn); }

        public byte[] getPinBlock() { return getEncryptedPin(); }
    }
}
