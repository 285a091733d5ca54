// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

import com.newland.mtype.Device;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtypex.command.CommandResponse;

/** 终端设备：模块经它发送命令 */
public abstract class AbstractDevice implements Device, DeviceConnection {
    /** 应答转为事件 */
    public interface EventConverter {
        DeviceEvent toEvent(CommandResponse response);
    }
}
