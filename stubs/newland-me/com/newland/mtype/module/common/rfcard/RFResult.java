// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.mtype.module.common.rfcard;

/** 上电/寻卡结果 */
public class RFResult {
    private final RFCardType cardType;
    private final byte[] serialNo, atqa;

    public RFResult(RFCardType cardType, byte[] serialNo, byte[] atqa) {
        this.cardType = cardType;
        this.serialNo = serialNo;
        this.atqa = atqa;
    }

    public RFCardType getRfcardType() { return cardType; }
    public byte[] getCardSerialNo() { return serialNo; }
    public byte[] getATQA() { return atqa; }
}
