// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.utils;

public class CheckCRCUtils {
    /** 一字节校验：各字节异或 */
    public static byte calcCrc(byte[] data, int offset, int length) {
        byte crc = 0;
        for (int i = offset; i < offset + length; i++) crc ^= data[i];
        return crc;
    }

    /** 校验：offset 起 length 字节的异或值等于其后一字节 */
    public static boolean checkCrc(byte[] data, int offset, int length) {
        return calcCrc(data, offset, length) == data[offset + length];
    }
}
