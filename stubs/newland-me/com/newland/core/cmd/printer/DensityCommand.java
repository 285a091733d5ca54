// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.cmd.printer;

import com.newland.mtypex.command.DeviceCommand;

public class DensityCommand extends DeviceCommand {
    public DensityCommand(int density) {
    }
}
