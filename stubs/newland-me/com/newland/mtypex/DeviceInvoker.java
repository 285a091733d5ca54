// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

import com.newland.mtypex.command.DeviceCommand;

import java.util.concurrent.TimeUnit;

/** 与终端的通道：命令发出，应答返回（失败时抛 DeviceRTException） */
public interface DeviceInvoker {
    Object invoke(DeviceCommand command, long timeout, TimeUnit unit);
}
