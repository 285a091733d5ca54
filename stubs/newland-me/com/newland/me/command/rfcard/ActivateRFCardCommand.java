// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.command.DeviceCommand;

/** 激活感应区中的卡，应答为卡类型与序列号 */
public class ActivateRFCardCommand extends DeviceCommand<ActivateRFCardCommand.Response> {
    public static class Response {
        private final RFCardType cardType;
        private final byte[] serialNo;

        public Response(RFCardType cardType, byte[] serialNo) {
            this.cardType = cardType;
            this.serialNo = serialNo;
        }

        public RFCardType getCardType() { return cardType; }
        public byte[] getSerialNo() { return serialNo; }
    }
}
