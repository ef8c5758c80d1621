/*
 * Two string helpers that return a fallback instead of throwing. decrypt expects Base64 text whose
 * first 16 bytes are the CBC IV and the rest AES ciphertext, keyed by the SHA-256 digest of the
 * key string, and gives null on any failure. decodeText is a plain Base64 decode after replacing
 * '#' with 'V', and it returns its input unchanged if decoding fails.
 */
package ad.pangle

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

@OptIn(ExperimentalEncodingApi::class)
object AesCrypto {
    fun decrypt(encryptedText: String, key: String): String? {
        return try {
            // 1. 先 Base64 解码，拿到原始 byte[]
            val ivSpec = ByteArray(16)
            val encryptedBytes = Base64.decode(encryptedText)

            // 2. 拆出 IV 和 加密内容
            System.arraycopy(encryptedBytes, 0, ivSpec, 0, 16)
            // Decoded input shorter than 16 bytes already fails in the arraycopy above and ends in
            // the catch with null.
            val contentBytes = ByteArray(encryptedBytes.size - 16)
            System.arraycopy(encryptedBytes, 16, contentBytes, 0, contentBytes.size)

            // 3. 对 Key 做 SHA-256
            val digest = MessageDigest.getInstance("SHA-256")
            // SHA-256 yields 32 bytes, so any key string becomes a 256-bit AES key.
            val keyBytes = digest.digest(key.toByteArray())

            // 4. 初始化 AES/CBC/PKCS5Padding
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val skey = SecretKeySpec(keyBytes, "AES")
            val iv = IvParameterSpec(ivSpec)
            cipher.init(Cipher.DECRYPT_MODE, skey, iv)

            // 5. 解密并返回 String
            val decrypted = cipher.doFinal(contentBytes)
            // Kotlin's String(ByteArray) decodes as UTF-8.
            String(decrypted)
        } catch (e: Exception) {
            println("解密失败 ${e.message}")
            null
        }
    }

    fun decodeText(encrypted: String): String {
        return try {
            // Every '#' is turned into 'V' before decoding, so for example "a#==" is decoded as
            // "aV==".
            val fixed = encrypted.replace("#", "V")
            val bytes = Base64.decode(fixed)
            String(bytes, Charsets.UTF_8)
        } catch (e: Exception) {
            encrypted // 解码失败时返回原字符串
        }
    }
}
