package com.sellaren.ips.internal.obfuscated;

/**
 * Marks the synthetic constructors that take default arguments; callers always pass null.
 */
public final class H8 {
    private H8() {
    }
}
