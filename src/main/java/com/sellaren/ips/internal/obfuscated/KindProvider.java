package com.sellaren.ips.internal.obfuscated;

/**
 * The platform implementation in use: Throwable.addSuppressed is called directly.
 */
final class KindProvider {
    static final ThrowableSuppressor INSTANCE = new Jdk7ThrowableSuppressor();

    private KindProvider() {
    }
}
