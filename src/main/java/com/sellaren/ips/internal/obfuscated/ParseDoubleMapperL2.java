/*
 * Turns text into a Double through SimpleSerializer.simpleDeserialize, exposed as a raw
 * one-argument function via the shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseDoubleMapperL2 extends Lambda implements Function1 {
    public static final ParseDoubleMapperL2 INSTANCE = new ParseDoubleMapperL2();

    public ParseDoubleMapperL2() {
        super(1);
    }

    public final Object parse(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Double.class);
    }

    @Override
    public Object invoke(Object p1) {
        // Forwards the untyped call to parse; only String or null get past this cast.
        return this.parse((String) p1);
    }
}
