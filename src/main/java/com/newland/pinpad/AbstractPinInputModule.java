// Part of the bundled Newland ME SDK absent from the first commit, written from its callers: only the members they call.
package com.newland.pinpad;

import com.newland.mtype.Device;
import com.newland.mtype.ModuleType;
import com.newland.mtypex.AbstractDevice;
import com.newland.mtypex.AbstractDeviceModule;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.mtypex.response.DeviceResponse;

import java.util.concurrent.TimeUnit;

/**
 * 密码模块基类：命令经所属终端发送，应答同步返回或异步转为事件交给监听
 */
public abstract class AbstractPinInputModule extends AbstractDeviceModule {
    /**
     * Kept so that getOwner returns the device passed to the constructor.
     */
    private final AbstractDevice owner;

    /** 当前进行中的输密命令 */
    protected DeviceCommand currentCommand;

    protected AbstractPinInputModule(AbstractDevice owner) {
        super(owner);
        this.owner = owner;
    }

    /**
     * Always the common pin-input type. With isStandardModule true and getExModuleType null, no
     * extended type is reported.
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
     * Blocks up to the timeout, then casts the result to DeviceResponse.
     */
    protected DeviceResponse executeAndWait(DeviceCommand cmd, long timeout, TimeUnit unit) {
        return (DeviceResponse) executeWithTimeout(cmd, timeout, unit);
    }

    /** 失败的应答在此抛出其异常 */
    protected DeviceResponse checkResponse(DeviceResponse response) {
        // The cast to CommandResponse selects the inherited overload instead of this method, which
        // keeps the call from recursing. The returned value is cast back to DeviceResponse.
        return (DeviceResponse) checkResponse((CommandResponse) response);
    }
}
