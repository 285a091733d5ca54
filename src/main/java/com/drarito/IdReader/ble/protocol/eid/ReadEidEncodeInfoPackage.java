/*
 * Builds the request that reads public information: getData prepends command byte 0x35 to the
 * stored payload and returns the combined frame as one byte array.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 读取公开信息
 */
public class ReadEidEncodeInfoPackage extends Package {
    private byte[] data;

    public ReadEidEncodeInfoPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("35", 16).byteValue();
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
