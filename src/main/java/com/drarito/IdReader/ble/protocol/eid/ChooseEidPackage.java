/*
 * Builds the request that selects the ID card or pass application: getData prepends command byte
 * 0x2E to the stored payload and returns the result as a new array.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 选择身份证或港澳通行证
 */
public class ChooseEidPackage extends Package {
    private byte[] data;

    public ChooseEidPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("2E", 16).byteValue();
        this.data = data;
    }

    @Override
    public byte[] getData() {
        ByteBuffer bb = ByteBuffer.allocate(1 + data.length);
        bb.put(CMD_CODE);
        bb.put(data);
        return bb.array();
    }
}
