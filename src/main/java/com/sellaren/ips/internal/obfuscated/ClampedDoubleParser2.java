/*
 * Parses a decimal string and returns the result of ValueClamp.COMPANION.clamp applied to that
 * number with the bound 80.0.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class ClampedDoubleParser2 extends Lambda<Double> implements Transform<String, Double> {
    public static final ClampedDoubleParser2 INSTANCE = new ClampedDoubleParser2();

    ClampedDoubleParser2() {
        super(1);
    }

    @Override
    public final Double invoke(String it) {
        Checks.checkNotNullParameter(it, "it");
        // Malformed text such as "abc" or an empty string throws NumberFormatException before the
        // clamp runs.
        return ValueClamp.COMPANION.clamp(Double.parseDouble(it), 80.0);
    }
}
