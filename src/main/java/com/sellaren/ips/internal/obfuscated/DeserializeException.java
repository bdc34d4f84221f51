package com.sellaren.ips.internal.obfuscated;

/**
 * A field's value could not be read.
 */
public class DeserializeException extends SdkException {
    public DeserializeException(String message) {
        super(message);
    }
}
