/*
 * Builds the request that reads signing information: getData writes command byte 0x30 and then the
 * caller's payload, so the frame is one byte longer than data.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 读取签发信息
 */
public class ReadEidSignPackage extends Package {
    private byte[] data;

    public ReadEidSignPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("30", 16).byteValue();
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
