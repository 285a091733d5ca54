/*
 * Builds the single-byte frame holding only command code 0x1C.
 */
package com.drarito.IdReader.ble.protocol;

public class CheckResetModePackage extends Package {

    public CheckResetModePackage(){
        CMD_CODE = 0x1C;
    }

    @Override
    public byte[] getData() {
        return new byte[]{CMD_CODE};
    }
}
