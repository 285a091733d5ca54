/*
 * Builds the random-number read request: getData emits command byte 0x31 followed by the
 * constructor's payload bytes unchanged, sized to exactly data.length plus one.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 读取随机数
 */
public class ReadEidRandomNumPackage extends Package {
    private byte[] data;

    public ReadEidRandomNumPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("31", 16).byteValue();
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
