/*
 * Hashes the string's UTF-8 bytes with MD5 and returns them hex-encoded, or an empty string if MD5
 * is unavailable.
 */
package com.talvoria.app.shared

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 获取字符串的 MD5 值，算法不可用时返回空字符串
 */
fun md5(input: String): String {
    // Stays empty when the algorithm lookup throws.
    var messageDigest = ""
    try {
        val digest = MessageDigest.getInstance("MD5")
        messageDigest = digest.digest(input.toByteArray()).toHexString()
    } catch (e: NoSuchAlgorithmException) {
    }
    return messageDigest
}
