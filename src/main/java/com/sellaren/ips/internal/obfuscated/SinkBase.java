package com.sellaren.ips.internal.obfuscated;

/**
 * A navigation filter that may be unable to run on the device (isSupported) and that is stopped
 * for good once another filter takes over (shutdown).
 */
public interface SinkBase extends NavFilter {
    boolean isSupported();

    void shutdown();
}
