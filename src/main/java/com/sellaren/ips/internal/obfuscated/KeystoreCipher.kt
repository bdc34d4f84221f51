/*
 * Encrypts JSON in a hybrid scheme: a fresh 128-bit AES key encrypts the data, and an RSA key pair
 * in the Android Key Store encrypts or decrypts that AES key. Call loadKeyPair first to get the
 * KeyPairHolder that the RSA helpers take. encryptTestString returns the RSA-wrapped key and the
 * AES ciphertext, both as Base64. decryptJson reverses this: it unwraps the AES key with the
 * private key and then decrypts the payload. The only state kept between calls is the key pair
 * stored under the fixed alias.
 */
package com.sellaren.ips.internal.obfuscated

import android.annotation.SuppressLint
import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.Calendar
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

internal object KeystoreCipher {
    private val keyAlias = "com.senionlab.androidsdk"
    private val keyStoreProvider = "AndroidKeyStore"

    /**
     * Loads the RSA key pair from the Android Key Store, creating it first if it does not exist yet.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        CertificateException::class,
        NoSuchAlgorithmException::class,
        IOException::class,
        NoSuchProviderException::class,
        UnrecoverableEntryException::class
    )
    fun loadKeyPair(context: Context): KeyPairHolder {
        val keyStore = KeyStore.getInstance(keyStoreProvider).apply {
            // load(null) initialises the Android Key Store provider without a stream or password,
            // which it needs before any alias lookup.
            load(null)
        }

        // Ensure the key exists
        if (!keyStore.containsAlias(keyAlias)) {
            val generator = KeyPairGenerator.getInstance("RSA", keyStoreProvider)
            val start: Calendar = Calendar.getInstance(Locale.ENGLISH)
            val end: Calendar = Calendar.getInstance(Locale.ENGLISH)
            end.add(Calendar.YEAR, 1)
            val spec = KeyPairGeneratorSpec.Builder(context)
                .setAlias(keyAlias)
                .setSubject(X500Principal("CN=Duke"))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.time)
                .setEndDate(end.time)
                .build()
            generator.initialize(spec)
            // The provider stores the generated pair under the alias, so the return value is not
            // kept; the keys are read back below.
            generator.generateKeyPair()
        }

        // Both the new-key path and the existing-key path reach this point. The public key comes
        // from the certificate stored with the entry, and the cast throws if the alias holds
        // another entry type.
        val privateKey: PrivateKey = keyStore.getKey(keyAlias, null) as PrivateKey
        val publicKey: PublicKey = keyStore.getCertificate(keyAlias).publicKey

        return KeyPairHolder(privateKey, publicKey)
    }

    @SuppressLint("GetInstance")
    fun aesEncryptJson(json: String): AesEncryptedData {
        // Each call makes a new random key, so the same input gives a different key and ciphertext
        // every time.
        val secureKeyGenerator = KeyGenerator.getInstance("AES").apply {
            init(128)
        }

        // Generate a random AES key
        val secureKey: SecretKey = secureKeyGenerator.generateKey()

        // Create the cipher
        val cipher = Cipher.getInstance("AES")

        cipher.init(Cipher.ENCRYPT_MODE, secureKey)
        // Returns the raw ciphertext bytes, not Base64, along with the raw key bytes that the
        // caller must wrap.
        return AesEncryptedData(cipher.doFinal(json.toByteArray()), secureKey.encoded)
    }

    @Throws(
        NoSuchAlgorithmException::class,
        IOException::class,
        IllegalBlockSizeException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        NoSuchPaddingException::class
    )
    fun decryptJson(rsaEncryptedAesSecureKey: String, aesEncryptedJsonString: String, androidSecureKeystore: KeyPairHolder): String {
        // The !! throws a NullPointerException when the holder has no private key, because the
        // helper then returns null.
        val aesSecureKey = rsaDecryptFromBase64(rsaEncryptedAesSecureKey, androidSecureKeystore)!!
        return aesDecryptJson(aesEncryptedJsonString, aesSecureKey)
    }

    @SuppressLint("GetInstance")
    fun aesDecryptJson(jsonEncrypted: String, decryptedKey: ByteArray): String {
        // The key length comes from the array, so the 16-byte key made by aesEncryptJson selects
        // AES-128.
        val sks = SecretKeySpec(decryptedKey, 0, decryptedKey.size, "AES")
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, sks)
        // The input must be Base64 (flag 0 is Base64.DEFAULT), and the decrypted bytes are turned
        // into text with the platform default charset.
        return String(cipher.doFinal(Base64.decode(jsonEncrypted, 0)))
    }

    @Throws(
        NoSuchAlgorithmException::class,
        IOException::class,
        IllegalBlockSizeException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        NoSuchPaddingException::class
    )
    private fun rsaEncryptToBase64(bytes: ByteArray, androidSecureKeystore: KeyPairHolder?): String? {
        // Returns null when the holder or its private key is null; otherwise it encrypts with the
        // holder's public key.
        return if (androidSecureKeystore?.privateKey != null) {
            val rsaEncrypted = rsaEncryptBytes(androidSecureKeystore.publicKey, bytes)
            // Flag 0 is Base64.DEFAULT, which breaks the output into lines.
            val rsaEncryptedBase64String = Base64.encode(rsaEncrypted, 0)
            String(rsaEncryptedBase64String)
        } else {
            null
        }
    }

    @Throws(
        NoSuchAlgorithmException::class,
        IOException::class,
        IllegalBlockSizeException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        NoSuchPaddingException::class
    )
    private fun rsaDecryptFromBase64(base64String: String, androidSecureKeystore: KeyPairHolder?): ByteArray? {
        return if (androidSecureKeystore?.privateKey != null) {
            val rsaEncrypted = base64String.toByteArray(StandardCharsets.UTF_8)
            val rsaEncryptedBytes = Base64.decode(rsaEncrypted, 0)
            rsaDecryptBytes(androidSecureKeystore.privateKey, rsaEncryptedBytes)
        } else {
            null
        }
    }

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    private fun rsaDecryptBytes(rsaPrivateKey: PrivateKey, rsaEncryptedBytes: ByteArray): ByteArray {
        // Uses the same PKCS#1 v1.5 transformation as rsaEncryptBytes, so bytes wrapped by one are
        // unwrapped by the other with the matching key.
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(Cipher.DECRYPT_MODE, rsaPrivateKey)
        }

        return cipher.doFinal(rsaEncryptedBytes)
    }

    @Throws(
        NoSuchPaddingException::class,
        NoSuchAlgorithmException::class,
        InvalidKeyException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class
    )
    private fun rsaEncryptBytes(rsaPublicKey: PublicKey, bytes: ByteArray): ByteArray {
        val cipher: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(Cipher.ENCRYPT_MODE, rsaPublicKey)
        }
        // With PKCS#1 v1.5 the input may be at most the modulus size minus 11 bytes, and the
        // 16-byte AES key is well within that limit.
        return cipher.doFinal(bytes)
    }

    /**
     * Produces the two strings decryptJson expects: rsaSecureKey is its first argument and
     * aesEncryptedData its second. rsaSecureKey is null when the holder lacks a private key.
     */
    fun encryptTestString(testString: String, keystore: KeyPairHolder): EncryptionResult {
        val result = aesEncryptJson(testString)
        val encryptedData = result.encryptedData
        val rsaSecureKey = rsaEncryptToBase64(result.secureKey, keystore) // RSA encrypted AES key
        val aesTestStringEncoded = Base64.encodeToString(encryptedData, Base64.DEFAULT) // AES encrypted TestString

        return EncryptionResult(rsaSecureKey = rsaSecureKey, aesEncryptedData = aesTestStringEncoded)
    }
}
