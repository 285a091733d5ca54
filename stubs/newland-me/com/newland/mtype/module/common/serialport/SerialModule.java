// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.serialport;

import com.newland.mtype.Module;

/** 终端串口：返回值小于 0 为失败 */
public interface SerialModule extends Module {
    int open();
    int ioctl(int controlCode, byte[] data);
    int setconfig(int configParam, int dataFlags, byte[] configValue);
    int close();
    int read(byte[] value, int offset, int maxLen);
    int write(byte[] value, int offset, int length);
    String getVersion();
}
