// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.command.security.pin;

import com.newland.me.command.security.pin.RandomKeyboardCommand;
import com.newland.mtype.module.common.pin.KeyboardRandom;
import com.newland.mtypex.response.DeviceResponse;

/** 装载乱序键盘（即 RandomKeyboardCommand） */
public class LoadRandomKeyboardCommand extends RandomKeyboardCommand {
    public LoadRandomKeyboardCommand(KeyboardRandom random) { super(random); }

    public static class LoadRandomKeyboardResponse extends Response implements DeviceResponse {
        public LoadRandomKeyboardResponse(byte[] keyboardData) { super(keyboardData); }

        public byte[] getData() { return getKeyboardData(); }
    }
}
