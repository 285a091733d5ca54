// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// IDCardReader: reads ID cards through a TransportDevice. No reader is attached here: no card is ever found.
package com.quanetia.android.biometric.module.idcard;

import com.quanetia.android.biometric.core.device.TransportDevice;
import com.quanetia.android.biometric.module.idcard.meta.IDCardInfo;

public class IDCardReader {
    private final TransportDevice device;
    private IDCardInfo lastIDCardInfo;

    IDCardReader(TransportDevice device) {
        this.device = device;
    }

    public void open(int index) { }

    public boolean findCard(int index) { return false; }

    public boolean selectCard(int index) { return false; }

    /** 读卡：返回卡类型（1 身份证、3 外国人居留证…），读不到为 -1 */
    public int readCardEx(int index, int mode) { return -1; }

    public IDCardInfo getLastIDCardInfo() { return lastIDCardInfo; }

    void destroy() {
        if (device != null) device.destroy();
    }
}
