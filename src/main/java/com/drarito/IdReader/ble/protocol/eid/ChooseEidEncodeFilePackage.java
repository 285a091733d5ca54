/*
 * Builds the request that selects the secure-message file: getData writes command byte 0x33 and
 * then appends the caller's payload as given, giving a frame of data.length plus one.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 选取安全报文文件
 */
public class ChooseEidEncodeFilePackage extends Package {
    private byte[] data;

    public ChooseEidEncodeFilePackage(byte[] data) {
        CMD_CODE = Byte.valueOf("33", 16).byteValue();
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
