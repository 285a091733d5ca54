/*
 * Holds two strings, Iccid and Sn, and offers a static helper that turns a slice of a byte array
 * into hex text, swapping the two nibbles of each byte.
 */
package com.drarito.IdReader.domain;

public class SimCard {
    private static final String TAG = "SimCard";
    private String Iccid;// SIM卡的ICCID-物理序列号
    private String Sn;// SIM卡SN号

    // 每个字节先输出低4位，再输出高4位
    private static String bytesToHexString(byte[] src) {
        // Returns null for a null array; otherwise two characters per byte, so the bytes 0x98 0x10
        // give "8901".
        if (src == null)
            return null;
        StringBuilder stringBuilder = new StringBuilder(src.length * 2);
        for (int i = 0; i < src.length; i++) {
            stringBuilder.append("0123456789ABCDEF".charAt(src[i] & 0x0F));
            stringBuilder.append("0123456789ABCDEF".charAt((src[i] >> 4) & 0x0F));
        }
        return stringBuilder.toString();
    }

    //srcPos 开始位置  length 长度
    public static String byteTransform(byte[] values, int srcPos, int length) {
        // A slice running past the array is cut to the bytes left and gives null below two: with
        // 10 bytes and length 4, srcPos 8 yields four hex characters and srcPos 9 yields null.
        if (values == null || length == 0) {
            return null;
        }
        String serialNumber;
        int numLength = length;
        if (values.length < srcPos + numLength) {
            numLength = values.length - srcPos;
            if (numLength < 2) {
                return null;
            }
        }
        byte[] serialArr = new byte[numLength];
        for (int i = 0; i < numLength; i++) {
            serialArr[i] = values[srcPos + i];
        }
        serialNumber = bytesToHexString(serialArr);
        return serialNumber;
    }

/**
 * 获取 SIM卡的ICCID-物理序列号
 *
 * @return Iccid SIM卡的ICCID-物理序列号
 */
public String getIccid() {
    return Iccid;
}

/**
 * 获取 SIM卡SN号
 *
 * @return Sn SIM卡SN号
 */
public String getSn() {
    return Sn;
}

/**
 * 设置 SIM卡的ICCID-物理序列号
 *
 * @param Iccid SIM卡的ICCID-物理序列号
 */
public void setIccid(String Iccid) {
    this.Iccid = Iccid;
}

/**
 * 设置 SIM卡SN号
 *
 * @param Sn SIM卡SN号
 */
public void setSn(String Sn) {
    this.Sn = Sn;
}
}
