/*
 * Deserializes text into a LocatorType through ObjectSerializerKt.simpleDeserialize rather than
 * SimpleSerializer, wrapped as a raw Function1 with a shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseUnitMapperM0 extends Lambda implements Function1 {
    public static final ParseUnitMapperM0 INSTANCE = new ParseUnitMapperM0();

    public ParseUnitMapperM0() {
        super(1);
    }

    public final Object parse(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ObjectSerializerKt.simpleDeserialize(it, LocatorType.class);
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast to String first, so any other type throws ClassCastException before
        // parse runs.
        return this.parse((String) p1);
    }
}
