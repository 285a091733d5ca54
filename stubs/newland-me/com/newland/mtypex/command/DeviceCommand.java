// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex.command;

/** 发给终端的命令，R 为其应答 */
public abstract class DeviceCommand<R> {
}
