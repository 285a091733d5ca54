// Stand-in for the Newland ME/N-series POS SDK (not served here): only the members the bundled Newland sources call. The terminal is a device: see me.DeviceManager.
package com.newland.me.command.rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.command.DeviceCommand;

/** 寻卡并上电复位（超时单位：秒），应答为卡类型、序列号与复位数据 */
public class PowerOnCommand extends DeviceCommand<PowerOnCommand.Response> {
    private final RFCardType[] types;
    private final int timeout;
    private final String aidHex;

    public PowerOnCommand(RFCardType type, int timeout, String aidHexOrNull) {
        this(new RFCardType[]{type}, timeout, aidHexOrNull);
    }

    public PowerOnCommand(RFCardType[] types, int timeout) {
        this(types, timeout, null);
    }

    private PowerOnCommand(RFCardType[] types, int timeout, String aidHexOrNull) {
        this.types = types;
        this.timeout = timeout;
        this.aidHex = aidHexOrNull;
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
