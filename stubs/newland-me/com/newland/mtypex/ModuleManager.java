// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtypex;

/** 终端的模块管理：模块经它向终端发命令 */
public interface ModuleManager extends DeviceInvoker {
}
