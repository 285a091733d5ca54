package com.talvoria.app.shared

/**
 * Aes 加解密算法和 Des 加解密算法
 */
interface Aes {

    /**
     * 加密算法
     * @param   input   明文
     * @param   password    密码
     * @return  数据密文
     */
    fun aesEncrypt(input: String, password: String): String

    /**
     * 解密算法
     * @param   input   数据密文
     * @param   password    密码
     * @return  明文
     */
    fun aesDecrypt(input: String, password: String): String

    /**
     * 加密算法
     * @param   input   明文
     * @param   password    密码
     * @return  数据密文
     */
    fun desEncrypt(input: String, password: String): String

    /**
     * 解密算法
     * @param   input   数据密文
     * @param   password    密码
     * @return  明文
     */
    fun desDecrypt(input: String, password: String): String
}
