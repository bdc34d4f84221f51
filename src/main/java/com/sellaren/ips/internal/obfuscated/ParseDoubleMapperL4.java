/*
 * Converts text to a Double directly with Double.parseDouble, as a typed function reached through
 * one shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParseDoubleMapperL4 extends Lambda<Double> implements Function1<String, Double> {
    public static final ParseDoubleMapperL4 INSTANCE = new ParseDoubleMapperL4();

    ParseDoubleMapperL4() {
        super(1);
    }

    @Override
    public final Double invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Surrounding whitespace is tolerated and "1e3" gives 1000.0, but text such as "abc" or ""
        // throws NumberFormatException.
        return Double.parseDouble(it);
    }
}
