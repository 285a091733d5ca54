/*
 * Encrypts and decrypts strings with a key made from the password's UTF-8 bytes. The AES pair
 * carries ciphertext as Base64 and the DES pair as hex text, so each decrypt only accepts output
 * from its matching encrypt. Every method catches any exception and returns an empty string, so a
 * bad key length, malformed input or failed decryption all look like "" to the caller. getRawKey
 * builds the key that both DES methods use.
 */
package com.talvoria.nova.security

import com.talvoria.app.shared.Aes
import com.talvoria.app.shared.fromBase64
import com.talvoria.app.shared.fromHexString
import com.talvoria.app.shared.toBase64
import com.talvoria.app.shared.toHexString

import java.security.Key

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.SecretKeySpec

class AESImplement : Aes {

    override fun aesEncrypt(input: String, password: String): String {
        var result = ""
        try {
            // The password bytes are used directly as the AES key, so only 16, 24 or 32-byte
            // passwords pass init; any other length throws and yields "".
            val keySpec = SecretKeySpec(password.encodeToByteArray(), "AES")
            val aes = Cipher.getInstance("AES")
            aes.init(Cipher.ENCRYPT_MODE, keySpec)
            result = aes.doFinal(input.encodeToByteArray()).toBase64()
        } catch (e: Exception) {
        }

        return result
    }

    override fun aesDecrypt(input: String, password: String): String {
        var result = ""
        try {
            val keySpec = SecretKeySpec(password.encodeToByteArray(), "AES");
            val aes = Cipher.getInstance("AES")
            aes.init(Cipher.DECRYPT_MODE, keySpec)
            // Kotlin's String(ByteArray) decodes as UTF-8, matching encodeToByteArray in
            // aesEncrypt.
            result = String(aes.doFinal(input.fromBase64()))
        } catch (e: Exception) {
        }

        return result
    }

    override fun desEncrypt(input: String, password: String): String {
        var result = ""
        try {
            val cipher = Cipher.getInstance(DES)
            val key = getRawKey(password)
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // Each ciphertext byte becomes hex text, the form desDecrypt expects.
            result = cipher.doFinal(input.encodeToByteArray()).toHexString()
        } catch (e: Exception) {
        }

        return result
    }

    override fun desDecrypt(input: String, password: String): String {
        var result = ""
        try {
            val cipher = Cipher.getInstance(DES)
            val key: Key = getRawKey(password)
            cipher.init(Cipher.DECRYPT_MODE, key)
            val plain: ByteArray = cipher.doFinal(input.fromHexString())
            result = String(plain)
        } catch (e: Exception) {
        }

        return result;
    }

    private fun getRawKey(key: String): Key {
        // DESKeySpec uses only the first 8 bytes and throws for fewer, so "abcdefgh123" keys as
        // "abcdefgh" while "abc" makes the caller return "".
        val dks = DESKeySpec(key.encodeToByteArray())
        val keyFactory = SecretKeyFactory.getInstance(DES)
        val secretKey: SecretKey = keyFactory.generateSecret(dks)
        return secretKey
    }

    companion object {
        private const val DES = "DES"
    }
}
