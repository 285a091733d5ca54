// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.command.security.pin;

import com.newland.me.command.security.pin.KeyDeleteCommands;
import com.newland.mtype.module.common.pin.WorkingKeyType;

/** 删除密钥的命令（即 KeyDeleteCommands） */
public class KeyDeleteCommand {
    public static KeyDeleteCommands forIndexKey() { return KeyDeleteCommands.deleteIndexKey(); }

    public static KeyDeleteCommands forKeyStore() { return KeyDeleteCommands.deleteKeyStore(); }

    public static KeyDeleteCommands forMainKey(int keyIndex) { return KeyDeleteCommands.deleteMainKey(keyIndex); }

    public static KeyDeleteCommands forWorkingKey(WorkingKeyType keyType, int keyIndex) { return KeyDeleteCommands.deleteWorkingKey(keyType, keyIndex); }
}
