/*
 * Builds a two-byte command from the command code and the message type; msgType keeps only the low
 * 8 bits, and the type defaults to 0.
 */
package com.drarito.IdReader.ble.protocol;

public class ShowMsgPackage extends Package {

    private byte MSG_TYPE;

    public ShowMsgPackage() {
        CMD_CODE = (byte) 0x06;
    }

    @Override
    public byte[] getData() {

        return new byte[]{this.CMD_CODE, this.MSG_TYPE};
    }

    public ShowMsgPackage msgType(int msgType) {
        this.MSG_TYPE = (byte) msgType;
        return this;
    }
}
