/*
 * Decrypts AES-GCM data for model loading and renders SHA-256 digests as uppercase hex. A base64
 * string holding a wrapped key is decrypted by cipherDecryptString with a 16-character key string.
 * parseStringToSecretKey turns the resulting base64 text into an AES key. decryptData then opens a
 * payload that carries its own nonce. cipherDecryptString and parseStringToSecretKey log any
 * failure and return null, while decryptData throws.
 */
package com.tortavik.lens.cpp.tensorflow

import android.util.Base64
import com.tortavik.lens.cpp.interfaces.DebugLogger
import java.nio.ByteBuffer
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptionHelper(private val logger: DebugLogger) {
    /**
     * Each digest byte becomes two hex characters, high nibble first, so the 32-byte digest gives
     * 64 characters; the `and 0xf` masks undo sign extension, e.g. byte 0xA7 is Int -89, whose shr
     * 4 is -6, masked to 10 giving 'A', and low nibble 7 gives '7'.
     */
    private fun hashToHex(input: String): String {
        val HEX_CHARS = "0123456789ABCDEF".toCharArray()
        val hashBytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        val result = StringBuilder(hashBytes.size * 2)
        hashBytes.forEach {
            val i = it.toInt()
            result.append(HEX_CHARS[i shr 4 and 0xf]).append(HEX_CHARS[i and 0xf])
        }
        return result.toString()
    }

    fun sha256(input: String): String {
        return hashToHex(input)
    }

    /**
     * Expects a 4-byte big-endian nonce length n, then n nonce bytes, then ciphertext with its
     * 128-bit tag; a null payload fails at the !!, a length beyond the data throws
     * BufferUnderflowException, and a wrong key or altered data throws AEADBadTagException from
     * doFinal.
     */
    @Throws(Exception::class)
    fun decryptData(secretKEY: SecretKey?, encryptedModel: ByteArray?): ByteArray {
        val encryptedByteBuffer = ByteBuffer.wrap(encryptedModel!!)

        // Example: leading bytes 00 00 00 0C give a 12-byte nonce; a negative length throws
        // NegativeArraySizeException.
        val nonceByteArray = ByteArray(encryptedByteBuffer.int)
        encryptedByteBuffer.get(nonceByteArray)

        val encryptedByteArray = ByteArray(encryptedByteBuffer.remaining())
        encryptedByteBuffer.get(encryptedByteArray)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // 128 is the tag length in bits, so the last 16 bytes of encryptedByteArray are the tag,
        // which doFinal checks before returning any plaintext.
        val gcmParameterSpec = GCMParameterSpec(128, nonceByteArray)
        cipher.init(Cipher.DECRYPT_MODE, secretKEY, gcmParameterSpec)
        return cipher.doFinal(encryptedByteArray)
    }

    /**
     * Uses the first 16 characters of encryptionKey as both key and IV and expects value to be
     * base64 of ciphertext plus tag; a key shorter than 16 characters, bad base64 or a tag
     * mismatch is caught, logged, and gives null.
     */
    fun cipherDecryptString(value: String, encryptionKey: String): String? {
        var plaintext: String? = null
        try {
            val key = ByteArray(16)
            val ivSpec = ByteArray(16)
            val ivkey = encryptionKey.toCharArray()
            for (i in 0..15) {
                // toByte keeps only the low 8 bits of each character code, so non-ASCII characters
                // lose their high bits.
                key[i] = ivkey[i].code.toByte()
                ivSpec[i] = ivkey[i].code.toByte()
            }
            val secretKeySpec = SecretKeySpec(key, "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val gcmParameterSpec = GCMParameterSpec(128, ivSpec)
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmParameterSpec)
            val plaintexts = cipher.doFinal(Base64.decode(value, Base64.DEFAULT))
            plaintext = String(plaintexts, Charsets.UTF_8)
        } catch (ex: Exception) {
            logger.d(TAG, ex.message.toString())
        }
        return plaintext
    }

    /**
     * Only the first 16 decoded bytes are used, giving an AES-128 key; fewer than 16 bytes makes
     * SecretKeySpec throw, which is logged and yields null (flag 0 is Base64.DEFAULT).
     */
    fun parseStringToSecretKey(encodedKey: String?): SecretKey? {
        var originalKey: SecretKey? = null
        try {
            val decodedKey: ByteArray = Base64.decode(encodedKey, 0)
            originalKey = SecretKeySpec(decodedKey, 0, 16, "AES")
        } catch (ex: Exception) {
            logger.d(TAG, ex.message.toString())
        }
        return originalKey
    }

    companion object {
        private const val TAG = "EncryptionHelper"
    }
}
