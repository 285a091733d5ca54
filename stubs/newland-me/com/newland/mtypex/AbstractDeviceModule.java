// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

import com.newland.mtype.Module;
import com.newland.mtypex.command.DeviceCommand;

import java.util.concurrent.TimeUnit;

public abstract class AbstractDeviceModule implements Module {
    private final DeviceInvoker invoker;

    protected AbstractDeviceModule(DeviceInvoker invoker) { this.invoker = invoker; }

    public Object execute(DeviceCommand command) { return execute(command, 30, TimeUnit.SECONDS); }

    public Object execute(DeviceCommand command, long timeout, TimeUnit unit) { return invoker.invoke(command, timeout, unit); }
}
