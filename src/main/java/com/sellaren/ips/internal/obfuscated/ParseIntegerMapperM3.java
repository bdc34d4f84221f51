/*
 * Deserializes a string into an Integer through SimpleSerializer, wrapped as a raw Function1
 * singleton held in INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseIntegerMapperM3 extends Lambda implements Function1 {
    public static final ParseIntegerMapperM3 INSTANCE = new ParseIntegerMapperM3();

    public ParseIntegerMapperM3() {
        super(1);
    }

    public final Object parse(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Integer.class);
    }

    @Override
    public Object invoke(Object p1) {
        // Bridges the untyped call to parse after a String cast, so wrong argument types fail at
        // this line.
        return this.parse((String) p1);
    }
}
