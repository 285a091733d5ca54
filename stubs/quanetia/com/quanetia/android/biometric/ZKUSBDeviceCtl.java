// Stand-in for the quanetia (ZKTeco-style) ID/biometric reader SDK part absent from the tree: only the members the bundled quanetia sources and QsIdcardReader call.
// Native USB reset: no native library here, nothing is reset.
package com.quanetia.android.biometric;

public class ZKUSBDeviceCtl {
    public static int resetDevice(int vid, int pid, int fd, int busNum, int devAddr, int inEndPoint, int outEndPoint) {
        return -1;
    }
}
