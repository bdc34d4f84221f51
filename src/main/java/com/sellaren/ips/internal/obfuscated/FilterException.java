/*
 * Unchecked exception that carries a message and the underlying cause.
 */
package com.sellaren.ips.internal.obfuscated;

public final class FilterException extends RuntimeException {
    public FilterException(String message, Throwable cause) {
        super(message, cause);
    }
}
