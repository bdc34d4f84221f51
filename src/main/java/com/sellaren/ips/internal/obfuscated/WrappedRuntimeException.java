/*
 * Runtime exception that always carries a cause, substituting a new NullPointerException when the
 * given cause is null.
 */
package com.sellaren.ips.internal.obfuscated;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(String message, Throwable cause) {
        super(message, cause == null ? new NullPointerException() : cause);
    }
}
