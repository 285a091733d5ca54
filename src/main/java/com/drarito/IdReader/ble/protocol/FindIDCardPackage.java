/*
 * Builds a fixed five-byte frame: command code 0x12 followed by four constant bytes.
 */
package com.drarito.IdReader.ble.protocol;

public class FindIDCardPackage extends Package {

    public FindIDCardPackage(){
        CMD_CODE = 0x12;
    }

    @Override
    public byte[] getData() {
        return new byte[]{CMD_CODE , 0x03,0x05,0x00,0x00};
    }
}
