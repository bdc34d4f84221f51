package com.sellaren.ips.internal.obfuscated;

import java.util.Random;

/**
 * Helper class, which provides a different Random number generator for every thread trying to use PerThreadRandomSource
 * facility.
 */
public final class RandomThreadLocal extends ThreadLocal<Random> {
    RandomThreadLocal() {
    }

    @Override
    protected Random initialValue() {
        // Called once per thread on its first get(), giving each thread a fresh generator.
        return new Random();
    }
}
