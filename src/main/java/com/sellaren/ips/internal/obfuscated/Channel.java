/*
 * Combines sending and receiving channel roles into one interface, and exposes a default buffer
 * size through a singleton companion.
 */
package com.sellaren.ips.internal.obfuscated;

public interface Channel<E> extends SendChannel<E>, ReceiveChannel<E> {
    Companion COMPANION = Companion.INSTANCE;

    final static class Companion {
        static final Companion INSTANCE;
        // Default buffer size: 64, read under the given key and bounded to 1..2147483646.
        private static final int defaultBuffer;

        static {
            INSTANCE = new Companion();
            // Computed once when the companion class initialises, so a value set under this key
            // later is not seen.
            defaultBuffer = SystemPropertyReader.parseIntOrDefault("com.sellaren.ips.internal.tpp.kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
        }

        private Companion() {
        }

        public final int getDefaultBuffer() {
            return defaultBuffer;
        }
    }
}
