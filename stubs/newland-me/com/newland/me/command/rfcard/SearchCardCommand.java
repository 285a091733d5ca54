// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.command.DeviceCommand;

/** 寻指定类型的卡（超时单位：秒） */
public class SearchCardCommand extends DeviceCommand<SearchCardCommand.Response> {
    private final RFCardType type;
    private final int timeout;

    public SearchCardCommand(RFCardType type, int timeout) {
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
