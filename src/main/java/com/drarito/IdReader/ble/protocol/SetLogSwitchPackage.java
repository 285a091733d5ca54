/*
 * Builds a two-byte frame of command code 0x27 and an enable byte.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class SetLogSwitchPackage extends Package {

    private int isEnable;

    public SetLogSwitchPackage(boolean isEnable){
        CMD_CODE = 0x27;
        // true maps to 1 and false to 0; the int constructor passes any value through, later
        // narrowed to one byte.
        this.isEnable = isEnable ? 1 : 0;
    }

    public SetLogSwitchPackage(int isEnable){
        CMD_CODE = 0x27;
        this.isEnable = isEnable;
    }

    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.put(CMD_CODE);
        buffer.put((byte)isEnable);
        return buffer.array();
    }
}
