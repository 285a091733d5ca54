/*
 * Assembles a variable-length command from chained setters: the command code, type, unlock-mode
 * byte, four-byte user serial, three four-byte big-endian times, then the raw data bytes. The
 * total is 19 + data.length bytes. Every setter must run before getData. If data is missing, the
 * allocation fails; if any other array is missing, put throws NullPointerException.
 */
package com.drarito.IdReader.ble.protocol;

import com.drarito.IdReader.ble.utils.ByteUtils;

import java.nio.ByteBuffer;

public class WriteAuthInfoPackage extends Package {
    /**
     * 类型
     */
    private byte type;
    /**
     * 解锁方式
     */
    private byte unlockModeSerial;


    /**
     * 用户ID
     */
    private byte[] userSerial;

    /**
     * 使用开始时间
     */
    private byte[] beginTime;


    /**
     * 使用结束时间
     */
    private byte[] endTime;

    /**
     * 下次验证时间
     */
    private byte[] verifyTime;


    /**
     * 数据
     */
    private byte[] data;


    public WriteAuthInfoPackage() {
        CMD_CODE = 0x0A;

    }

    public WriteAuthInfoPackage setBeginTime(long beginTime) {
        // Keeps only the low 32 bits, most significant byte first: 0x12345678 becomes {0x12, 0x34,
        // 0x56, 0x78}. The end and verify times use the same encoding.
        this.beginTime = new byte[]{(byte) (0XFF & (beginTime >> 24)),
                (byte) (0XFF & (beginTime >> 16)),
                (byte) (0XFF & (beginTime >> 8)),
                (byte) (0XFF & beginTime)
        };

        return this;
    }

    public WriteAuthInfoPackage setData(byte[] data) {
        // The array is stored, not copied, and is written as-is after the fixed 19-byte header.
        this.data = data;

        return this;
    }

    public WriteAuthInfoPackage setEndTime(long endTime) {
        this.endTime = new byte[]{(byte) (0XFF & (endTime >> 24)),
                (byte) (0XFF & (endTime >> 16)),
                (byte) (0XFF & (endTime >> 8)),
                (byte) (0XFF & endTime)
        };

        return this;
    }

    public WriteAuthInfoPackage setType(int type) {
        this.type = (byte) type;

        return this;
    }

    public WriteAuthInfoPackage setUnlockModeSerial(int unlockModeSerial) {
        this.unlockModeSerial = (byte) unlockModeSerial;

        return this;
    }

    public WriteAuthInfoPackage setUserSerial(int userSerial) {
        // The buffer reserves four bytes for the serial, so the array must be four bytes long for
        // the later fields to land at their expected offsets.
        this.userSerial = ByteUtils.intToByteArray(userSerial);
        return this;
    }

    public WriteAuthInfoPackage setVerifyTime(long verifyTime) {

        this.verifyTime = new byte[]{(byte) (0XFF & (verifyTime >> 24)),
                (byte) (0XFF & (verifyTime >> 16)),
                (byte) (0XFF & (verifyTime >> 8)),
                (byte) (0XFF & verifyTime)
        };
        return this;
    }

    @Override
    public byte[] getData() {
        ByteBuffer byteBuffer = ByteBuffer.allocate(1 + 1 + 1 + 4 + 4 + 4 + 4 + data.length);
        byteBuffer.put(this.CMD_CODE);
        byteBuffer.put(this.type);
        byteBuffer.put(this.unlockModeSerial);
        byteBuffer.put(this.userSerial);
        byteBuffer.put(this.beginTime);
        byteBuffer.put(this.endTime);
        byteBuffer.put(this.verifyTime);
        byteBuffer.put(this.data);
        return byteBuffer.array();

    }
}
