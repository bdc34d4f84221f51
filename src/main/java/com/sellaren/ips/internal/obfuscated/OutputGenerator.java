package com.sellaren.ips.internal.obfuscated;

/**
 * A target that a WriteHandler renders a value to; write failures keep the one they happened on.
 */
public interface OutputGenerator {
}
