/*
 * Builds a request with command byte 0x2D: getData returns that byte followed by the stored
 * payload, so an empty payload yields a single-byte frame.
 */
package com.drarito.IdReader.ble.protocol.eid;

import com.drarito.IdReader.ble.protocol.Package;

import java.nio.ByteBuffer;

public class OpenEidPackage extends Package {
    private byte[] data;

    public OpenEidPackage(byte[] data) {
        CMD_CODE = Byte.valueOf("2D", 16).byteValue();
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
