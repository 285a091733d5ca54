// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

/** 设备上下文：模块经它发送命令 */
public interface DeviceContext extends DeviceConnection {
}
