/*
 * Builds the request for the public-information length: getData writes command byte 0x34 and then
 * appends the caller's payload, giving a frame of data.length plus one.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 读取公开信息长度
 */
public class ReadEidEncodeInfoLenPackage extends Package {
    private byte[] data;

    public ReadEidEncodeInfoLenPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("34", 16).byteValue();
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
