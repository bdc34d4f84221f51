/*
 * Deserializes text to a Boolean through SimpleSerializer, wrapped as a raw Function1 whose shared
 * INSTANCE is what callers hold.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseBooleanMapperN2 extends Lambda implements Function1 {
    public static final ParseBooleanMapperN2 INSTANCE = new ParseBooleanMapperN2();

    public ParseBooleanMapperN2() {
        super(1);
    }

    public final Object parse(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Boolean.class);
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to String first, so passing any other type throws
        // ClassCastException instead of reaching the null check.
        return this.parse((String) p1);
    }
}
