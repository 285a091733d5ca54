// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.pinpad;

import com.newland.mtype.module.common.externalPin.BaudrateType;
import com.newland.mtype.module.common.externalPin.DataBitType;
import com.newland.mtype.module.common.externalPin.OddEvenCheckType;
import com.newland.mtype.module.common.pin.StopBitType;
import com.newland.mtypex.command.DeviceCommand;

/** 外接密码键盘：设置串口参数 */
public class PortInitCommand extends DeviceCommand {
    public PortInitCommand(BaudrateType baudrateType, DataBitType dataBitType, OddEvenCheckType checkType, StopBitType stopBitType) {
    }
}
