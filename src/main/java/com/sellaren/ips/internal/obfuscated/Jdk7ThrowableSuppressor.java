/*
 * Attaches one throwable to another as suppressed through Throwable.addSuppressed, after null
 * checks on both.
 */
package com.sellaren.ips.internal.obfuscated;

public class Jdk7ThrowableSuppressor extends ThrowableSuppressor {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        Preconditions.checkParameterNotNull(cause, "cause");
        Preconditions.checkParameterNotNull(exception, "exception");
        cause.addSuppressed(exception);
    }
}
