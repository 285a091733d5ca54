/*
 * Builds the external-authentication request: getData emits command byte 0x32 and then the
 * constructor's payload bytes as given, so the frame is data.length plus one.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 外部认证未授权
 */
public class OutterCmdPackage extends Package {
    private byte[] data;

    public OutterCmdPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("32", 16).byteValue();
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
