/*
 * Builds one packet of a counted sequence. The constructor encodes the fields and computes a
 * one-byte CRC over the timestamp, order, packet count, packet index, packet size and data.
 * getData puts the command code in front and appends that CRC, giving 12 + data.length bytes.
 * Because the CRC is computed only once, the arrays passed in must not change afterward.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;
import com.drarito.IdReader.ble.utils.CheckCRCUtils;

import java.nio.ByteBuffer;

public class WriteFingerprintDataPackage extends com.drarito.IdReader.ble.protocol.Package {


    private byte[] timestamp;
    private byte packageCount;
    private byte packageIndex;
    private byte[] packageSize;
    private byte[] data;
    /**
     * 指令
     */
    private byte[] order;

    /**
     * 校验值
     */
    private byte crc;

    public WriteFingerprintDataPackage(long timestamp, byte[] order, int packageCount, int packageIndex, byte[] packageSize,
                                       byte[] data) {
        CMD_CODE = 0x28;
        // Divides the timestamp by 1000 before encoding. Both buffers give the timestamp four
        // bytes, order two bytes and packageSize two bytes; longer arrays overflow the buffer.
        this.timestamp = ByteUtils.longToByteArray(timestamp / 1000);
        this.order = order;
        this.packageCount = (byte) packageCount;
        this.packageIndex = (byte) packageIndex;
        this.packageSize = packageSize;
        this.data = data;


        //计算CRC
        ByteBuffer crcBuffer = ByteBuffer.allocate(4 + 2 + 1 + 1 + 2 + data.length);
        crcBuffer.put(this.timestamp);
        crcBuffer.put(this.order);
        crcBuffer.put(this.packageCount);
        crcBuffer.put(this.packageIndex);
        crcBuffer.put(this.packageSize);
        crcBuffer.put(this.data);
        // The CRC covers everything except the command code and the CRC byte itself, from offset 0
        // to the end of the array.
        crc = CheckCRCUtils.calcCrc(crcBuffer.array(), 0, crcBuffer.array().length);
    }

    @Override
    public byte[] getData() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 4 + 2 + 1 + 1 + 2 + data.length + 1);
        byteBuffer.put(this.CMD_CODE);
        byteBuffer.put(this.timestamp);
        byteBuffer.put(this.order);
        byteBuffer.put(this.packageCount);
        byteBuffer.put(this.packageIndex);
        byteBuffer.put(this.packageSize);
        byteBuffer.put(this.data);
        byteBuffer.put(this.crc);
        return byteBuffer.array();
    }
}
