/*
 * Parses a base-ten string into a boxed Integer, and is usable as a one-argument function through
 * the INSTANCE singleton.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class IntParser extends Lambda<Integer> implements Transform<String, Integer> {
    public static final IntParser INSTANCE = new IntParser();

    IntParser() {
        super(1);
    }

    @Override
    public final Integer invoke(String it) {
        Checks.checkNotNullParameter(it, "it");
        // Values outside the int range, such as "2147483648", or an empty string throw
        // NumberFormatException.
        return Integer.valueOf(Integer.parseInt(it));
    }
}
