// Stand-in for the POS terminal SDK (com.pos.device, a device library not served here): only the members the app calls. No terminal: no card is ever found.
package com.pos.device.picc;

import com.pos.device.SDKException;

public class IdentityCard {
    /** 当前场内的身份证，无卡为 null */
    public static IdentityCard getInstance() { return null; }

    public byte[] transmit(byte[] apdu) throws SDKException {
        throw new SDKException("no card");
    }
}
