/*
 * Two-argument function that subtracts the second value from the first and caps the result at -50;
 * e.g. -40 minus 5 gives -45, capped to -50, while -70 minus 5 gives -75.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class DifferenceClamp extends Lambda implements Block {
    public static final DifferenceClamp INSTANCE = new DifferenceClamp();

    DifferenceClamp() {
        super(2);
    }

    public final Double clampDifference(double level, double offset) {
        return Math.min(level - offset, -50.0D);
    }

    @Override
    public Object invoke(Object level, Object offset) {
        return this.clampDifference(((Number)level).doubleValue(), ((Number)offset).doubleValue());
    }
}
