/*
 * Builds the select-EF request: getData returns command byte 0x2F followed by the constructor's
 * payload bytes unchanged, so the frame is always exactly one byte longer than data.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

/**
 * des : 选择EF
 */
public class ChooseEidEFPackage extends Package {
    private byte[] data;

    public ChooseEidEFPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("2F", 16).byteValue();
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
