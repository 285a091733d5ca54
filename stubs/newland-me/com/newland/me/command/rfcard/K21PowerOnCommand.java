// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.command.DeviceCommand;

/** K21 感应卡上电复位（超时单位：秒） */
public class K21PowerOnCommand extends DeviceCommand<K21PowerOnCommand.Response> {
    private final RFCardType type;
    private final int timeout;

    public K21PowerOnCommand(RFCardType type, int timeout) {
        this.type = type;
        this.timeout = timeout;
    }

    public static class Response {
        private final RFCardType cardType;
        private final byte[] serialNo, atr;

        public Response(RFCardType cardType, byte[] serialNo, byte[] atr) {
            this.cardType = cardType;
            this.serialNo = serialNo;
            this.atr = atr;
        }

        public RFCardType getCardType() { return cardType; }
        public byte[] getSerialNo() { return serialNo; }
        public byte[] getAtr() { return atr; }
    }
}
