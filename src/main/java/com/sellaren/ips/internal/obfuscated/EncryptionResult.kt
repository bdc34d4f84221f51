package com.sellaren.ips.internal.obfuscated

/**
 * A text encrypted for storage: the AES-encrypted text and the AES key encrypted with the
 * keystore's RSA key, both Base64.
 */
data class EncryptionResult(
    val rsaSecureKey: String?,
    val aesEncryptedData: String,
)
