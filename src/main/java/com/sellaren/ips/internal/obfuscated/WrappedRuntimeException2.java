package com.sellaren.ips.internal.obfuscated;

/**
 * WrappedRuntimeException wraps a runtime exception (throwable).
 */
public final class WrappedRuntimeException2 extends RuntimeException {

    public WrappedRuntimeException2(final String message, final Throwable exception) {
        // A null cause becomes a new NullPointerException, so the cause is never null.
        super(message, (exception == null) ? new NullPointerException() : exception);
    }

}
