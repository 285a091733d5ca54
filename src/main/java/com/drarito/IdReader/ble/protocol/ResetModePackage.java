/*
 * Builds the single-byte frame holding only command code 0x1B.
 */
package com.drarito.IdReader.ble.protocol;

public class ResetModePackage extends Package {

    public ResetModePackage(){
        CMD_CODE = 0x1B;
    }

    @Override
    public byte[] getData() {
        return new byte[]{CMD_CODE};
    }
}
