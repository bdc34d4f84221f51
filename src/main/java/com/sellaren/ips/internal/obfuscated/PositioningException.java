package com.sellaren.ips.internal.obfuscated;

/**
 * Map or radio data that the positioning cannot use.
 */
public class PositioningException extends ProcessingException2 {
    public PositioningException(String message) {
        super(message);
    }
}
