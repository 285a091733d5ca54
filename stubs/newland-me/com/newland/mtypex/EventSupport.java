// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.response.DeviceResponse;

public class EventSupport {
    /** 应答转为事件 */
    public interface EventConverter extends AbstractDevice.EventConverter {
        DeviceEvent toDeviceEvent(DeviceResponse response);

        default DeviceEvent toEvent(CommandResponse response) { return toDeviceEvent((DeviceResponse) response); }
    }
}
