/*
 * Builds a two-byte command: the command code, then 1 for enabled or 0 for disabled. The
 * no-argument constructor leaves the flag at 0.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class SetTamperSwitchPackage extends Package {


    private byte isEnable;

    public SetTamperSwitchPackage() {
        CMD_CODE = (byte) 0x21;

    }

    public SetTamperSwitchPackage(boolean isEnable) {
        CMD_CODE = (byte) 0x21;
        this.isEnable = (byte) (isEnable ? 1 : 0);

    }


    @Override
    public byte[] getData() {

        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 1);
        byteBuffer.put(this.CMD_CODE);
        byteBuffer.put(this.isEnable);
        return byteBuffer.array();
    }

}
