// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.protocol.CommandResponse;

import java.util.concurrent.TimeUnit;

public abstract class AbstractModule implements Module {
    /** 应答转为事件 */
    public interface ResponseTranslator {
        DeviceEvent translate(CommandResponse response);
    }

    private final DeviceConnection connection;

    protected AbstractModule(DeviceConnection connection) { this.connection = connection; }

    public <R> R execute(DeviceCommand<R> command) { return execute(command, 30, TimeUnit.SECONDS); }

    @SuppressWarnings("unchecked")
    public <R> R execute(DeviceCommand<R> command, long timeout, TimeUnit unit) { return (R) connection.invoke(command, timeout, unit); }
}
