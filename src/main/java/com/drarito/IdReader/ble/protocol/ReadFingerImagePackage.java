/*
 * Builds a five-byte frame: command code 0x2B, a two-byte finger number, then a total byte and an
 * index byte.
 */
package com.drarito.IdReader.ble.protocol;

import java.nio.ByteBuffer;

public class ReadFingerImagePackage extends Package {

    private byte[] fingerNo;
    private byte total;
    private byte index;

    public ReadFingerImagePackage(int id, int total,int index){
        CMD_CODE = 0x2B;
        // Splits id big-endian into two bytes, so 513 becomes 0x02, 0x01. Higher bits are dropped,
        // and total and index are narrowed the same way.
        this.fingerNo = new byte[]{(byte)((id >> 8) & 0xFF) , (byte)((id) & 0xFF)};
        this.total = (byte)total;
        this.index = (byte)index;
    }


    @Override
    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put(CMD_CODE);
        buffer.put(fingerNo);
        buffer.put(total);
        buffer.put(index);
        return buffer.array();
    }
}
