/*
 * Builds a seven-byte frame: command code 0x09, type, the user serial from
 * ByteUtils.intToByteArray, then the unlock-mode serial.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

import java.nio.ByteBuffer;

public class RemoveAuthInfoPackage extends Package {

    private byte[] userSerial;
    private byte type;
    private byte unlockModeSerial;

    public RemoveAuthInfoPackage(int type,int userSerial,int unlockModeSerial) {
        CMD_CODE = 0x09;
        this.type = (byte)type;
        this.userSerial = ByteUtils.intToByteArray(userSerial);
        this.unlockModeSerial = (byte)unlockModeSerial;
    }

    @Override
    public byte[] getData() {
        // 1 + 1 + 4 + 1 = 7, so the serial must convert to four bytes to fit.
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.put(CMD_CODE);
        buffer.put(type);
        buffer.put(userSerial);
        buffer.put(unlockModeSerial);
        return buffer.array();
    }
}
