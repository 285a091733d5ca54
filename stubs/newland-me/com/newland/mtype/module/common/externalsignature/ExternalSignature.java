// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.externalsignature;

import com.newland.mtype.Module;

/** 外接签名板（经串口连接） */
public interface ExternalSignature extends Module {
    boolean handShake();
    boolean setBordLedBl(boolean enable);
    boolean setBordMode(boolean enable);
    boolean setBordReSignTimes(int times);
    boolean setBordTimeout(int timeout);
    boolean signEnd();
    /** 以特征码开始签名，返回签名数据 */
    byte[] signInput(String random);
}
