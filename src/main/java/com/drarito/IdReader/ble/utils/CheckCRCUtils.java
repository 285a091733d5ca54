// Part of the bundled com.drarito.IdReader library absent from the first commit, written from its callers: only the members they call.
package com.drarito.IdReader.ble.utils;

public class CheckCRCUtils {
    /** 一字节校验：各字节异或 */
    public static byte calcCrc(byte[] data, int offset, int length) {
        byte crc = 0;
        for (int i = offset; i < offset + length; i++) crc ^= data[i];
        return crc;
    }
}
