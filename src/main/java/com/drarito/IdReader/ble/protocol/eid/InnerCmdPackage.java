/*
 * Builds the internal-authentication request: getData emits command byte 0x36 followed by the
 * constructor's payload, unchanged, in a buffer sized to data.length plus one.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 内部认证已授权
 */
public class InnerCmdPackage extends Package {
    private byte[] data;

    public InnerCmdPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("36", 16).byteValue();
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
