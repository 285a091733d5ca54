// Stand-in for the POS terminal SDK (com.pos.device, a device library not served here): only the members the app calls. No terminal: no card is ever found.
package com.pos.device.picc;

public interface PiccReaderCallback {
    /** ret: 0 找到卡, 1 取消, 2 超时; cardType 7 为身份证 */
    void onSearchResult(int ret, int cardType);
}
