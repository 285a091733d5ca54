// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me;

import android.content.Context;

import com.newland.core.cmd.printer.PrintCommand;
import com.newland.core.cmd.printer.StatusQuery;
import com.newland.core.cmd.rfcard.PowerOffCommand;
import com.newland.me.cmd.security.SecurityRandomRequest;
import com.newland.me.command.pinpad.LoadMainKeyCommand;
import com.newland.me.command.pinpad.PinInputCommand;
import com.newland.me.command.security.pin.FixedPinInputCommand;
import com.newland.me.command.security.pin.StandardPinInputCommand;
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
 * 安全模块给出随机数；密码键盘没有装载密钥、也无人按键，装载密钥被拒、输密以取消/超时结束；
 * 非接读卡器上没有卡，寻卡/上电/APDU 都以 DeviceRTException 失败，下电照常。
 */
public class DeviceManager extends BaseDevice {
    private static final java.util.Map<DeviceConnParams, DeviceManager> TERMINALS = new java.util.WeakHashMap<>();
    private static final String KEY_REFUSED = "01";
    private static final int PIN_ENDED = 0x06;
    private boolean connected;

    public void init(Context context, String driverName, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener) {
        // The driver name and close listener are dropped, so no ConnectionCloseEvent ever arrives,
        // whereas the Newland SDK reports a closed link through that listener.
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
        // 密码键盘上没有装载密钥：装载主密钥/工作密钥以应答码拒绝；无人按键：输密以取消/超时（06）结束
        if (command instanceof com.newland.core.command.security.pin.LoadWorkingKeyCommand)
            return new com.newland.core.command.security.pin.LoadWorkingKeyCommand.LoadWorkingKeyResponse(KEY_REFUSED, null);
        if (command instanceof com.newland.me.command.security.pin.LoadWorkingKeyCommand)
            return new com.newland.me.command.security.pin.LoadWorkingKeyCommand.Response(KEY_REFUSED, null);
        if (command instanceof com.newland.me.command.pinpad.LoadWorkingKeyCommand)
            return new com.newland.me.command.pinpad.LoadWorkingKeyCommand.Response(KEY_REFUSED, null);
        if (command instanceof LoadMainKeyCommand) return new LoadMainKeyCommand.Response(KEY_REFUSED, null);
        if (command instanceof com.newland.core.command.security.pin.PinInputCommand)
            return new com.newland.core.command.security.pin.PinInputCommand.PinInputResponse(PIN_ENDED, null, 0, null);
        if (command instanceof StandardPinInputCommand) return new StandardPinInputCommand.Response(PIN_ENDED, null, 0, null);
        if (command instanceof com.newland.core.command.security.pin.FixedPinInputCommand)
            return new com.newland.core.command.security.pin.FixedPinInputCommand.FixedPinInputResponse(PIN_ENDED, null, 0, null);
        if (command instanceof FixedPinInputCommand) return new FixedPinInputCommand.Response(PIN_ENDED, null, 0, null);
        if (command instanceof PinInputCommand) return new PinInputCommand.Result(PIN_ENDED, 0, null);
        if (command.getClass().getPackage().getName().contains("rfcard") && !(command instanceof PowerOffCommand || command instanceof com.newland.me.command.rfcard.PowerOffCommand))
            throw new DeviceRTException(-2, "no card");
        return null;
    }
}
