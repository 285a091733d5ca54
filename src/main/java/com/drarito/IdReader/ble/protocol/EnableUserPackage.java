/*
 * Builds a seven-byte frame: command code 0x1D, unlock type, enable flag, then the user serial
 * from ByteUtils.intToByteArray.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

import java.nio.ByteBuffer;

public class EnableUserPackage extends Package {

    private byte[] userSerial;
    private byte unlockType;
    private byte isEnable;

    public EnableUserPackage(int type,int enable,int serial) {
        CMD_CODE = 0x1D;
        // Type and enable are narrowed to one byte each; the buffer leaves four bytes for the
        // serial.
        this.unlockType = (byte) type;
        this.isEnable = (byte) enable;
        this.userSerial = ByteUtils.intToByteArray(serial);
    }

    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.put(CMD_CODE);
        buffer.put(unlockType);
        buffer.put(isEnable);
        buffer.put(userSerial);
        return buffer.array();
    }
}
