/*
 * Wraps SimpleSerializer's text-to-Double deserialization as a raw one-argument function, reached
 * through the shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseDoubleMapperG2 extends Lambda implements Function1 {
    public static final ParseDoubleMapperG2 INSTANCE = new ParseDoubleMapperG2();

    public ParseDoubleMapperG2() {
        super(1);
    }

    public final Object parse(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Double.class);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-String argument breaks at this cast with ClassCastException; a null one passes the
        // cast and is rejected inside parse.
        return this.parse((String) p1);
    }
}
