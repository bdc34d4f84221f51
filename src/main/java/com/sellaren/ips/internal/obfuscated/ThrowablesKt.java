package com.sellaren.ips.internal.obfuscated;

/**
 * Static entry point that forwards addSuppressed to the ExceptionsKt version.
 */
public final class ThrowablesKt extends ExceptionsKt {
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        ExceptionsKt.addSuppressed(exception, suppressed);
    }
}
