package com.talvoria.app.shared

import android.util.Base64

/**
 * 实现 Base64 编码
 * @param input 输入的任意数据
 * @return `Base64` 编码后的字符串
 */
fun toBase64(input: ByteArray) = Base64.encodeToString(input, Base64.NO_WRAP)

/**
 * 实现 Base64 解码
 * @param input `Base64` 编码的字符串
 * @return 解码后的任意数据
 */
fun fromBase64(input: String): ByteArray = Base64.decode(input, Base64.NO_WRAP)
