/*
 * Static helpers convert numbers and strings to byte arrays and back, and copy sub-arrays. Each
 * number-to-bytes method writes big-endian, with the most significant byte at index 0. Each
 * bytes-to-number reader decodes the same way, so getShort(getBytes((short) v)) returns v. Float
 * and double go through their IEEE bit patterns into the int and long writers. Two more methods
 * round-trip Serializable objects through Java object streams.
 */
package com.drarito.IdReader.ble.batch;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

public class ByteUtil {
    /**
     * 将float 转为byte数组
     *
     * @param value
     * @return
     */
    public static byte[] getBytes(float value) {
        return getBytes(Float.floatToIntBits(value));
    }

    /**
     * 将double 转为byte数组
     *
     * @param value
     * @return
     */
    public static byte[] getBytes(double value) {
        return getBytes(Double.doubleToLongBits(value));
    }

    /**
     * 按指定编码将字符串转为 byte数组
     *
     * @param value
     * @return
     */
    public static byte[] getBytes(String value, String charsetName) {
        return value.getBytes(Charset.forName(charsetName));
    }

    /**
     * 默认为 GBK
     *
     * @return
     */
    public static byte[] getBytes(String value) {
        // Omitting the charset always encodes as GBK, so whoever reads these bytes must decode
        // them with GBK as well.
        return getBytes(value, "GBK");
    }

    /**
     * 最多16位
     *
     * @param arr
     * @return
     */
    public static short getShort(byte[] arr) {
        // Reads only the first two bytes, big-endian, so {0x12, 0x34, 0x56} gives 0x1234, {0x7F}
        // gives 0x7F and an empty array gives 0.
        short msb = 0x00;
        int n = arr.length;
        if (n > 2) {
            n = 2;
        }
        for (int i = 0; i < n; i++) {
            // The compound += narrows the int sum back to short, so {0xFF, 0xFF} yields -1: -256
            // after the first byte, then -1.
            msb += (0xFF & arr[i]) << 8 * (n - i - 1);
        }
        return msb;
    }

    /**
     * 最多16位
     *
     * @param arr
     * @return
     */
    public static char getChar(byte[] arr) {
        // Same decoding as getShort, but char is unsigned, so {0xFF, 0xFF} gives 0xFFFF (65535).
        char msb = 0x00;
        int n = arr.length;
        if (n > 2) {
            n = 2;
        }
        for (int i = 0; i < n; i++) {
            msb += (0xFF & arr[i]) << 8 * (n - i - 1);
        }
        return msb;
    }

    /**
     * 从数组的哪个地方开始转int
     *
     * @param arr
     * @param begin
     * @return
     */
    public static int getInt(byte[] arr, int begin) {
        int msb = 0x00;
        // n is the count of bytes left from begin, capped at 4. For example, a 6-byte array with
        // begin 4 reads arr[4] and arr[5] as a 16-bit value, and a begin at or past the end makes
        // n at most 0, so the result is 0.
        int n = arr.length - begin;
        if (n > 4) {
            n = 4;
        }
        for (int i = 0; i < n; i++) {
            msb += (0xFF & arr[i + begin]) << 8 * (n - i - 1);
        }
        return msb;
    }

    /**
     * 最多32位
     *
     * @param arr
     * @return
     */
    public static int getInt(byte[] arr) {
        int msb = 0x00;
        int n = arr.length;
        if (n > 4) {
            n = 4;
        }
        for (int i = 0; i < n; i++) {
            msb += (0xFF & arr[i]) << 8 * (n - i - 1);
        }
        return msb;
    }

    /**
     * 最多64位
     *
     * @param arr
     * @return
     */
    public static long getLong(byte[] arr) {
        long msb = 0x00;
        int n = arr.length;
        if (n > 8) {
            n = 8;
        }
        for (int i = 0; i < n; i++) {
            // The byte is widened to long before masking, so shifts of 32 to 56 bits act on a
            // 64-bit value instead of wrapping as an int shift would.
            msb += (0xFF & (long) arr[i]) << 8 * (n - i - 1);
        }
        return msb;
    }

    /**
     * 从字符流读取object
     * @param objBytes
     * @return
     * @throws Exception
     */
    public static Object getObjectFromBytes(byte[] objBytes) throws Exception {
        // Null or empty input gives null instead of an exception; any other input must be a
        // complete Java serialization stream or readObject throws.
        if (objBytes == null || objBytes.length == 0) {
            return null;
        }
        ByteArrayInputStream bi = new ByteArrayInputStream(objBytes);
        ObjectInputStream oi = new ObjectInputStream(bi);
        return oi.readObject();
    }

    /**
     * 将一个objet变成字节流
     * @param obj
     * @return
     * @throws Exception
     */
    public static byte[] getBytesFromObject(Serializable obj) throws Exception {
        if (obj == null) {
            return null;
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(obj);
        return bo.toByteArray();
    }

    /**
     * 从数组中copy出一个数组
     * @param arr 数据源
     * @param pos 开始位置
     * @param len 长度
     * @return
     */
    public static byte[] getSubBytes(byte[] arr, int pos, int len) {
        byte[] b = new byte[len];
        // Throws IndexOutOfBoundsException when pos is negative or pos + len exceeds arr.length.
        System.arraycopy(arr, pos, b, 0, len);
        return b;
    }

    /**
     * 将char转为 byte数组
     * @param value
     * @return
     */
    public static byte[] getBytes(char value) {
        byte[] b = new byte[2];
        b[1] = (byte) value;
        b[0] = (byte) (value >> 8);
        return b;
    }

    /**
     * 将int转为byte数组
     * @param value
     * @return
     */
    public static byte[] getBytes(int value) {
        byte[] b = new byte[4];
        // c counts bytes from the low end while i fills from the last index, and c << 3 is c * 8
        // bits, so 0x01020304 gives {1, 2, 3, 4}. For c = 3 the mask is negative and the shift
        // sign-extends, but the byte cast keeps only the low 8 bits.
        for (int i = 3, c = 0; i > -1; i--, c++) {
            b[i] = (byte) ((value & (0xff << (c << 3))) >> (c << 3));
        }
        return b;
    }

    /**
     * 将long 转为byte数组
     * @param values
     * @return
     */
    public static byte[] getBytes(long values) {
        byte[] buffer = new byte[8];
        buffer[7] = (byte) (values & 0xff);
        buffer[6] = (byte) (values >> 8 & 0xff);
        buffer[5] = (byte) (values >> 16 & 0xff);
        buffer[4] = (byte) (values >> 24 & 0xff);
        buffer[3] = (byte) (values >> 32 & 0xff);
        buffer[2] = (byte) (values >> 40 & 0xff);
        buffer[1] = (byte) (values >> 48 & 0xff);
        buffer[0] = (byte) (values >> 56 & 0xff);
        return buffer;
    }

    /**
     * 将short转为 byte数组
     * @param value
     * @return
     */
    public static byte[] getBytes(short value) {
        byte[] b = new byte[2];
        b[1] = (byte) (value & 0xff);
        b[0] = (byte) ((value & 0xff00) >> 8);
        return b;
    }
}
