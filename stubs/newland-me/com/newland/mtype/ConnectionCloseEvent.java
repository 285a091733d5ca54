// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype;

import com.newland.mtype.event.DeviceEvent;

public class ConnectionCloseEvent implements DeviceEvent {
    private final boolean success;

    public ConnectionCloseEvent(boolean success) { this.success = success; }

    public boolean isSuccess() { return success; }

    public boolean isFailed() { return !success; }
}
