// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.printer;

import com.newland.mtype.module.common.printer.*;
import com.newland.mtypex.command.DeviceCommand;

public class SetWordStockCommand extends DeviceCommand<Void> {
    public SetWordStockCommand(WordStockType type) {
    }
}
