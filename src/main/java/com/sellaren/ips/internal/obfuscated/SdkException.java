/*
 * Checked exception that carries a message and nothing else.
 */
package com.sellaren.ips.internal.obfuscated;

public class SdkException extends Exception {
    public SdkException(String str) {
        super(str);
    }
}
