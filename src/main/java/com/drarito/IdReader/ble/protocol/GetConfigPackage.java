/*
 * Builds the single-byte frame holding only command code 0x05.
 */
package com.drarito.IdReader.ble.protocol;

public class GetConfigPackage extends Package {
    public GetConfigPackage(){
        CMD_CODE = 0x05;
    }
    @Override
    public byte[] getData() {
        return new byte[]{CMD_CODE};
    }
}
