package com.pelrofen.view;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringEncrypt {
    public static void main(String[] args) {
        Encrypt("657485sdffdsaf11111111111111111", "");
    }

    /**
     * 加密
     *
     * @param war_str 待加密的字符串
     * @param hash_alg 加密算法, 默认为SHA-256
     * @return 摘要的十六进制字符串, 算法不存在时为 null
     */
    public static String Encrypt(String war_str, String hash_alg) {
        // Uses the platform default charset, so non-ASCII input can hash differently on other
        // platforms.
        byte[] temp_war = war_str.getBytes();
        try {
            MessageDigest sha = MessageDigest.getInstance(hash_alg == null || hash_alg.equals("") ? "SHA-256"
                    : hash_alg);
            sha.update(temp_war);
            return bytes2Hex(sha.digest());
        } catch (NoSuchAlgorithmException ex) {

        }
        return null;
    }

    /**
     * 将字节转成16进制
     */
    public static String bytes2Hex(byte[] bytes) {
        // Lowercase, two digits per byte: 0x0A gives "0a", so SHA-256 yields 64 characters.
        String des = "";
        for (int i = 0; i < bytes.length; i++) {
            String tmp = (Integer.toHexString(bytes[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }
}
