/*
 * Marks a Number as rejected when its double value is below zero; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Rejects a negative Double setting value.
 */
public final class NegativeDoubleRejection extends NumberRejection {
    public static final NegativeDoubleRejection INSTANCE = new NegativeDoubleRejection();

    private NegativeDoubleRejection() {
    }

    @Override
    protected boolean rejects(Number value) {
        // For example -0.5 is rejected and 0.0 accepted; NaN and -0.0 both compare false here, so
        // they pass.
        return value.doubleValue() < 0.0;
    }
}
