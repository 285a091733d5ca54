// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.security.pin;

import com.newland.mtype.module.common.pin.*;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.protocol.CommandResponse;

/** 删除密钥的命令 */
public class KeyDeleteCommands extends DeviceCommand {
    private KeyDeleteCommands() {
    }

    public static KeyDeleteCommands deleteIndexKey() { return new KeyDeleteCommands(); }

    public static KeyDeleteCommands deleteKeyStore() { return new KeyDeleteCommands(); }

    public static KeyDeleteCommands deleteMainKey(int keyIndex) { return new KeyDeleteCommands(); }

    public static KeyDeleteCommands deleteWorkingKey(WorkingKeyType keyType, int keyIndex) { return new KeyDeleteCommands(); }
}
