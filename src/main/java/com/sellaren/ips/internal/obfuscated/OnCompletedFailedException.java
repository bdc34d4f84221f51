/*
 * An unchecked exception whose cause is never null: a null throwable is replaced by a new
 * NullPointerException.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * OnCompletedFailedException wraps a runtime exception (throwable).
 */
public final class OnCompletedFailedException extends RuntimeException {

    public OnCompletedFailedException(final String message, final Throwable exception) {
        super(message, (exception == null) ? new NullPointerException() : exception);
    }

}
