// Part of the bundled Newland ME SDK absent from the first commit, written from its callers: only the members they call.
package com.newland.me.pin;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.protocol.CommandResponse;

import java.util.concurrent.TimeUnit;

/**
 * 密码模块基类：命令经所属设备发送，应答同步返回或异步转为事件交给监听
 */
public abstract class BasePinModule extends AbstractModule {
    /**
     * Kept so that getOwner returns the same device that was passed to the constructor.
     */
    private final BaseDevice owner;

    /** 当前进行中的输密命令 */
    protected DeviceCommand currentCommand;

    protected BasePinModule(BaseDevice owner) {
        super(owner);
        this.owner = owner;
    }

    /**
     * Always the common pin-input type. isStandardModule returns true and getExModuleType returns
     * null, so no extended type is reported.
     */
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_PININPUT;
    }

    public String getExModuleType() {
        return null;
    }

    public boolean isStandardModule() {
        return true;
    }

    protected Device getOwner() {
        return owner;
    }

    /**
     * Blocks until execute returns, then casts the result. A result that is not a CommandResponse
     * throws ClassCastException.
     */
    protected CommandResponse send(DeviceCommand cmd) {
        return (CommandResponse) execute(cmd);
    }

    /**
     * Same as send(cmd), but the wait is bounded by timeout in the given unit.
     */
    protected CommandResponse send(DeviceCommand cmd, long timeout, TimeUnit unit) {
        return (CommandResponse) execute(cmd, timeout, unit);
    }

    /** 预处理应答（此处原样返回） */
    protected CommandResponse processResponse(CommandResponse response) {
        return response;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void sendAsync(final DeviceCommand cmd, final long timeout, final TimeUnit unit,
                             final DeviceEventListener listener, final ResponseTranslator translator) {
        // Starts a new thread for each call, so the caller never blocks on the device.
        new Thread(new Runnable() {
            public void run() {
                // The response is turned into an event and delivered with the listener's own UI
                // handler. If send or translate throws, only this thread ends and the listener is
                // never called.
                listener.onEvent(translator.translate(send(cmd, timeout, unit)), listener.getUIHandler());
            }
        }).start();
    }
}
