/*
 * Builds a write command from the command code, a four-byte address, a four-byte length and the
 * data bytes, 9 + data.length in total. The address and length come from ByteUtils.intToByteArray
 * and must each fit a four-byte slot. The length argument is encoded as given and is not checked
 * against data.length.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

import java.nio.ByteBuffer;

public class WriteFirewarePackage extends Package {

    /**
     * 地址
     */
    private byte[] address;

    /**
     * 包大小
     */
    private byte[] length;

    /**
     * 数据
     */
    private byte[] data;

    public WriteFirewarePackage(int address, int length, byte[] data) {
        CMD_CODE = 0x18;
        this.address = ByteUtils.intToByteArray(address);
        this.length = ByteUtils.intToByteArray(length);
        this.data = data;
    }

    @Override
    public byte[] getData() {

        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 4 + 4 + data.length);
        byteBuffer.put(this.CMD_CODE);
        byteBuffer.put(this.address);
        byteBuffer.put(this.length);
        byteBuffer.put(this.data);
        return byteBuffer.array();

    }

}
