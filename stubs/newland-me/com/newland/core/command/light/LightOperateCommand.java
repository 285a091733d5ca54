// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.command.light;

import com.newland.mtype.module.common.light.LightType;
import com.newland.mtypex.command.DeviceCommand;

public class LightOperateCommand extends DeviceCommand<Void> {
    public LightOperateCommand(LightType type, int onTime, int offTime) {
    }

    public LightOperateCommand(LightType[] types, int onTime, int offTime) {
    }
}
