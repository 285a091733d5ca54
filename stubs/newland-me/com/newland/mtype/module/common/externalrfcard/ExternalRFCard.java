// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.externalrfcard;

import com.newland.mtype.Module;

/** 外接非接读卡器（经串口连接） */
public interface ExternalRFCard extends Module {
    /** 发送 APDU，返回卡片响应 */
    byte[] communicate(byte[] apdu);
    byte[] getVersion();
    boolean powerOff();
    /** 寻卡上电，timeout 为两字节超时 */
    boolean powerOn(byte[] timeout);
}
