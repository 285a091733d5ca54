// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

import com.newland.me.DeviceManager;
import com.newland.mtype.Module;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.response.DeviceResponse;

import java.util.concurrent.TimeUnit;

public abstract class AbstractDeviceModule implements Module {
    private final DeviceInvoker invoker;

    protected AbstractDeviceModule(DeviceInvoker invoker) { this.invoker = invoker; }

    /** 经以 params 初始化的终端（DeviceManager.init）通信 */
    protected AbstractDeviceModule(DeviceConnParams params) { this(DeviceManager.forParams(params)); }

    public Object execute(DeviceCommand command) { return execute(command, 30, TimeUnit.SECONDS); }

    public Object execute(DeviceCommand command, long timeout, TimeUnit unit) { return invoker.invoke(command, timeout, unit); }

    public CommandResponse executeWithTimeout(DeviceCommand command, long timeout, TimeUnit unit) { return (CommandResponse) execute(command, timeout, unit); }

    /** 另起线程执行命令，应答（失败时为其异常）经 converter 转为事件交给 listener */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void executeAsync(DeviceCommand command, long timeout, TimeUnit unit, DeviceEventListener listener, AbstractDevice.EventConverter converter) {
        new Thread(() -> {
            CommandResponse response;
            try {
                response = executeWithTimeout(command, timeout, unit);
            } catch (RuntimeException e) {
                response = new Failure(e);
            }
            listener.onEvent(converter.toEvent(response), listener.getUIHandler());
        }).start();
    }

    /** 失败的应答在此抛出其异常 */
    protected CommandResponse checkResponse(CommandResponse response) {
        if (response instanceof Failure) throw ((Failure) response).error;
        return response;
    }

    private static class Failure implements DeviceResponse {
        final RuntimeException error;

        Failure(RuntimeException error) { this.error = error; }
    }
}
