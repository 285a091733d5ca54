// Stand-in for the POS terminal SDK (com.pos.device, a device library not served here): only the members the app calls. No terminal: no card is ever found.
package com.pos.device.picc;

import com.pos.device.SDKException;

public class PiccReader {
    private static final PiccReader instance = new PiccReader();

    public static PiccReader getInstance() { return instance; }

    /** 寻卡：没有射频模块，到时即报超时 */
    public void startSearchCard(int timeoutMs, byte[] cardTypes, PiccReaderCallback callback) {
        callback.onSearchResult(2, 0);
    }

    public void stopSearchCard() {
    }

    public void release() throws SDKException {
    }
}
