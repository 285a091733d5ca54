// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.pinpad;

import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtypex.command.DeviceCommand;

/** 外接密码键盘：用工作密钥解密数据 */
public class DecryptCommand extends DeviceCommand {
    public DecryptCommand(WorkingKey key, EncryptType encryptType, byte[] data, byte[] iv, int keyIndex) {
    }

    public static class Response extends EncryptCommand.Response {
        public Response(byte[] data) { super(data); }
    }
}
