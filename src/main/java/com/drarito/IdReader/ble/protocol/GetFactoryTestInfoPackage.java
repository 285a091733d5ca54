/*
 * Builds the single-byte frame holding only command code 0x26.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class GetFactoryTestInfoPackage extends Package {
    public GetFactoryTestInfoPackage(){
        CMD_CODE = 0x26;
    }

    /**
     * The boolean is ignored; both constructors produce the same frame.
     */
    public GetFactoryTestInfoPackage(boolean notused){
        CMD_CODE = 0x26;
    }

    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(1);
        buffer.put(CMD_CODE);
        return buffer.array();
    }
}
