/*
 * Parses a string into an Integer with Integer.parseInt, offered as a typed one-argument function
 * via the shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParseIntegerMapperN4 extends Lambda<Integer> implements Function1<String, Integer> {
    public static final ParseIntegerMapperN4 INSTANCE = new ParseIntegerMapperN4();

    ParseIntegerMapperN4() {
        super(1);
    }

    @Override
    public final Integer invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Whitespace and decimals are not accepted: "7" gives 7, while "7.0" or "" throws
        // NumberFormatException.
        return Integer.parseInt(it);
    }
}
