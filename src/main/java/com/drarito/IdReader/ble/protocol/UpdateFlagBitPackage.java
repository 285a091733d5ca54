/*
 * Builds a 10-byte command: the command code, the CRC byte, the length as encoded by
 * ByteUtils.intToByteArray, then a fixed four-byte trailer. Every value is fixed at construction,
 * so each call to getData returns the same bytes.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

import java.nio.ByteBuffer;

public class UpdateFlagBitPackage extends Package {

    private byte[] data = new byte[]{(byte) 0XAA, (byte) 0XBB, (byte) 0XCC, (byte) 0XDD};
    private byte crc;
    private byte[] length;

    public UpdateFlagBitPackage(byte crc, int length) {
        CMD_CODE = 0x19;
        this.crc = crc;
        // The buffer reserves exactly four bytes for this array, so a longer result would overflow
        // the put.
        this.length = ByteUtils.intToByteArray(length);
    }

    @Override
    public byte[] getData() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 1 + 4 + 4);
        byteBuffer.put(this.CMD_CODE);
        byteBuffer.put(this.crc);//固件的CRC
        byteBuffer.put(this.length);//固件大小
        byteBuffer.put(this.data);
        return byteBuffer.array();
    }
}
