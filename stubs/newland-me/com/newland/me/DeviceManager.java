// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me;

import android.content.Context;

import com.newland.core.cmd.printer.PrintCommand;
import com.newland.core.cmd.printer.StatusQuery;
import com.newland.core.cmd.rfcard.PowerOffCommand;
import com.newland.me.cmd.security.SecurityRandomRequest;
import com.newland.me.command.printer.GetStatusCommand;
import com.newland.me.security.SecurityModuleImpl;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceType;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.Module;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtypex.DeviceConnParams;
import com.newland.mtypex.BaseDevice;
import com.newland.mtypex.command.DeviceCommand;
import com.newland.printer.device.PrinterDevice;
import com.newland.rfcard.device.K21RFCardDevice;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

/**
 * 终端连接。终端是设备：此处的终端打印机接受打印数据并答成功、状态正常；
 * 安全模块给出随机数；非接读卡器上没有卡，寻卡/上电/APDU 都以 DeviceRTException 失败，下电照常。
 */
public class DeviceManager extends BaseDevice {
    private static final java.util.Map<DeviceConnParams, DeviceManager> TERMINALS = new java.util.WeakHashMap<>();
    private boolean connected;

    public void init(Context context, String driverName, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) {
        synchronized (TERMINALS) { TERMINALS.put(params, this); }
    }

    /** 以 params 初始化的终端：以连接参数建的模块经它通信 */
    public static DeviceManager forParams(DeviceConnParams params) {
        synchronized (TERMINALS) { return TERMINALS.get(params); }
    }

    public void connect() { connected = true; }

    public Device getDevice() { return this; }

    @Override
    public boolean isAlive() { return connected; }

    @Override
    public DeviceInfo getDeviceInfo() { return new DeviceInfo(DeviceType.N900); }

    @Override
    public void setBundle(DeviceConnParams params) {
    }

    @Override
    public Module getStandardModule(ModuleType type) {
        if (type == ModuleType.COMMON_RFCARDREADER) return new K21RFCardDevice(this);
        if (type == ModuleType.COMMON_PRINTER) return new PrinterDevice(this);
        if (type == ModuleType.COMMON_SECURITY) return new SecurityModuleImpl(this);
        return null;
    }

    @Override
    public Object invoke(DeviceCommand command, long timeout, TimeUnit unit) {
        if (!connected) throw new DeviceRTException(-1, "device not connected");
        if (command instanceof StatusQuery) return new StatusQuery.StatusResponse(PrinterStatus.NORMAL);
        if (command instanceof PrintCommand) return new PrintCommand.PrintCommandResult(PrinterResult.SUCCESS);
        if (command instanceof SecurityRandomRequest) {
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            return new SecurityRandomRequest.SecurityRandomResponse(random);
        }
        if (command instanceof GetStatusCommand) return new GetStatusCommand.Response(PrinterStatus.NORMAL);
        if (command instanceof com.newland.me.command.printer.PrintCommand) return new com.newland.me.command.printer.PrintCommand.Response(PrinterResult.SUCCESS);
        if (command.getClass().getPackage().getName().contains("rfcard") && !(command instanceof PowerOffCommand || command instanceof com.newland.me.command.rfcard.PowerOffCommand))
            throw new DeviceRTException(-2, "no card");
        return null;
    }
}
