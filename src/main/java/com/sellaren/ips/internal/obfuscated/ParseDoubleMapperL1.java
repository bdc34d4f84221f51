/*
 * Deserializes a string into a Double with SimpleSerializer, packaged as a raw Function1 singleton
 * held in INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseDoubleMapperL1 extends Lambda implements Function1 {
    public static final ParseDoubleMapperL1 INSTANCE = new ParseDoubleMapperL1();

    public ParseDoubleMapperL1() {
        super(1);
    }

    public final Object parse(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Double.class);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-String argument throws ClassCastException at this cast, before parse is reached.
        return this.parse((String) p1);
    }
}
