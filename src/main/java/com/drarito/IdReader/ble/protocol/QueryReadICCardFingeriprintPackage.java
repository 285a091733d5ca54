/*
 * Builds the single-byte frame holding only command code 0x07, with no parameters.
 */
package com.drarito.IdReader.ble.protocol;

public class QueryReadICCardFingeriprintPackage extends Package {

    public QueryReadICCardFingeriprintPackage(){
        CMD_CODE = 0x07;
    }

    @Override
    public byte[] getData() {
        return new byte[]{CMD_CODE};
    }
}
