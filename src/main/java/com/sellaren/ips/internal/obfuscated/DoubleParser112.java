/*
 * Parses a decimal string into a boxed Double with no range check or clamp.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class DoubleParser112 extends Lambda<Double> implements Transform<String, Double> {
    public static final DoubleParser112 INSTANCE = new DoubleParser112();

    DoubleParser112() {
        super(1);
    }

    @Override
    public final Double invoke(String it) {
        Checks.checkNotNullParameter(it, "it");
        // Leading and trailing whitespace is ignored, and malformed text throws
        // NumberFormatException.
        return Double.valueOf(Double.parseDouble(it));
    }
}
