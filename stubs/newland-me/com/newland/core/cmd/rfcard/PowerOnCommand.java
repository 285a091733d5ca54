// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.core.cmd.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.command.DeviceCommand;

public class PowerOnCommand extends DeviceCommand {
    public PowerOnCommand(RFCardType type, int timeout, String cardSeq) {
    }

    public PowerOnCommand(RFCardType[] types, int timeout) {
    }

    public static class PowerOnResponse {
        private final RFCardType cardType;
        private final byte[] serialNo, atqa;

        public PowerOnResponse(RFCardType cardType, byte[] serialNo, byte[] atqa) {
            this.cardType = cardType;
            this.serialNo = serialNo;
            this.atqa = atqa;
        }

        public RFCardType getCardType() { return cardType; }
        public byte[] getSerialNo() { return serialNo; }
        public byte[] getAtqa() { return atqa; }
    }
}
