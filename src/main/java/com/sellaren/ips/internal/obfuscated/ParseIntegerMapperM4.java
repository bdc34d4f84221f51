/*
 * Converts text to an Integer directly with Integer.parseInt, as a typed function exposed through
 * one shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParseIntegerMapperM4 extends Lambda<Integer> implements Function1<String, Integer> {
    public static final ParseIntegerMapperM4 INSTANCE = new ParseIntegerMapperM4();

    ParseIntegerMapperM4() {
        super(1);
    }

    @Override
    public final Integer invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Only an optional sign and digits are accepted, so " 5" and "2147483648" (above
        // Integer.MAX_VALUE) both throw NumberFormatException.
        return Integer.parseInt(it);
    }
}
