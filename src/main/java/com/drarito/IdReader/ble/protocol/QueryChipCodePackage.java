/*
 * Builds the single-byte frame holding only command code 0x24.
 */
package com.drarito.IdReader.ble.protocol;

public class QueryChipCodePackage extends Package {
    public QueryChipCodePackage(){
        CMD_CODE = 0x24;
    }

    @Override
    public byte[] getData() {
        return new byte[]{CMD_CODE};
    }
}
