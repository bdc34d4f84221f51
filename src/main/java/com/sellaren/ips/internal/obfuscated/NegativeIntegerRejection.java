/*
 * Marks a Number as rejected when its int value is below zero; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Rejects a negative Integer setting value.
 */
public final class NegativeIntegerRejection extends NumberRejection {
    public static final NegativeIntegerRejection INSTANCE = new NegativeIntegerRejection();

    private NegativeIntegerRejection() {
    }

    @Override
    protected boolean rejects(Number value) {
        // intValue truncates toward zero, so a Double of -0.5 becomes 0 and passes, while -1 is
        // rejected.
        return value.intValue() < 0;
    }
}
