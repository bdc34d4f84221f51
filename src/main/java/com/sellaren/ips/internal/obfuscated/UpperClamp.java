/*
 * Two-argument function returning the larger of the two values, capped at -50; e.g. -70 and -60
 * give -60, while -40 and -60 give -50.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class UpperClamp extends Lambda implements Block {
    public static final UpperClamp INSTANCE = new UpperClamp();

    UpperClamp() {
        super(2);
    }

    public final Double clampUpper(double level, double other) {
        return Math.min(Math.max(level, other), -50.0D);
    }

    @Override
    public Object invoke(Object level, Object other) {
        return this.clampUpper(((Number)level).doubleValue(), ((Number)other).doubleValue());
    }
}
