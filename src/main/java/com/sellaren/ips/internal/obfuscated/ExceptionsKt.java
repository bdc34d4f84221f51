package com.sellaren.ips.internal.obfuscated;

/**
 * The throwable helpers ThrowablesKt forwards to, on kotlin's.
 */
class ExceptionsKt {
    static void addSuppressed(Throwable exception, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(exception, suppressed);
    }
}
