/*
 * Wraps a JCE AES cipher in CBC mode without padding. Each instance is built once from a key, an
 * IV and a direction, and data is then fed to it chunk by chunk through update.
 */
package com.sellaren.ips.internal.obfuscated;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private SecretKeySpec keySpec;
    private Cipher cipher;
    private Mode mode;
    private byte[] iv;
    /**
     * Sixteen zero bytes, one AES block, used as the IV whenever the two-argument constructor is
     * called.
     */
    private static byte[] zeroIv = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    public AesCipher(EncryptionKey key, Mode mode) throws Exception {
        this(zeroIv, key, mode);
    }

    public AesCipher(byte[] iv, EncryptionKey key, Mode mode) throws Exception {
        keySpec = new SecretKeySpec(key.getKeyBytes(), "AES");
        this.iv = iv;
        this.mode = mode;
        init();
    }

    public void init() throws Exception {
        // With NoPadding, update returns output only for complete 16-byte blocks and holds any
        // remainder back until more input arrives.
        cipher = Cipher.getInstance("AES/CBC/NoPadding");
        if( mode.equals(Mode.ENCRYPT)) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        } else if( mode.equals(Mode.DECRYPT)) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        } else {
            return;
        }
    }

    public byte[] update(byte[] input) {
        // Chaining state carries across calls, so consecutive chunks form one CBC stream; calling
        // init again builds a fresh cipher that restarts from the stored IV.
        return cipher.update(input);
    }

    public enum Mode {
        ENCRYPT, DECRYPT
    }
}
