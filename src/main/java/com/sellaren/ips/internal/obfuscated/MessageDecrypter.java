/*
 * Decrypts fixed 18-byte messages. The first two bytes select an EncryptionKey from the map given
 * at construction, and the other 16 bytes are decrypted by a new AesCipher in DECRYPT mode. The
 * plaintext's byte 15 must equal Crc8.compute(update, 15, 263), and only bytes 0 to 12 are
 * returned.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.Map;

public class MessageDecrypter
{
    /**
     * The constructor stores this map without copying it, so later changes to the map are seen by
     * decrypt.
     */
    private Map<Integer, EncryptionKey> keys;
    
    public byte[] decrypt(final byte[] array) throws SdkException {
        // Any other length, empty included, fails here with IllegalArgumentException rather than
        // SdkException, before any key lookup.
        if (array.length != 18) {
            throw new IllegalArgumentException("Invalid length of encrypted data");
        }
        final Integer keyId = this.readKeyId(array);
        final EncryptionKey encryptionKey = this.keys.get(keyId);
        // An id with no key fails with SdkException before any cipher is created.
        if (encryptionKey != null) {
            // Bytes 2 to 17 make up the 16-byte ciphertext, the size of one AES block.
            final byte[] copyOfRange = Arrays.copyOfRange(array, 2, 18);
            AesCipher aesCipher;
            try {
                aesCipher = new AesCipher(encryptionKey, AesCipher.Mode.DECRYPT);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // A cipher setup failure of any kind is reported as SdkException with a
                // fixed message.
                throw new SdkException("SellarenMessageDataEncrypter: Failed in decryption.");
            }
            // A new cipher is built for each message, so no cipher state carries over between
            // calls.
            final byte[] update = aesCipher.update(copyOfRange);
            if (Crc8.compute(update, 15, 263) == update[15]) {
                // The 13 returned bytes are plaintext indexes 0 to 12; a checksum mismatch ends in
                // SdkException.
                return Arrays.copyOfRange(update, 0, 13);
            }
            throw new SdkException("SellarenMessageDataEncrypter: Invalid checksum.");
        }
        else {
            throw new SdkException("SellarenMessageDataEncrypter: No valid key found.");
        }
    }
    
    /**
     * Only bytes 0 and 1 go to ByteArrayUtils.toInteger, and the boxed result is looked up as the
     * key in the keys map.
     */
    public Integer readKeyId(final byte[] array) {
        return ByteArrayUtils.toInteger(Arrays.copyOfRange(array, 0, 2));
    }
    
    public MessageDecrypter(final Map<Integer, EncryptionKey> keys) {
        this.keys = keys;
    }
}
