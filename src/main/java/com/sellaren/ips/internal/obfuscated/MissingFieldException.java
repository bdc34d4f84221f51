package com.sellaren.ips.internal.obfuscated;

/**
 * A required field was absent from the JSON object an adapter read.
 */
public class MissingFieldException extends DescriptiveException {
    public MissingFieldException(String message) {
        super(message);
    }
}
