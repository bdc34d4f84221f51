/*
 * Maps text to an Integer via SimpleSerializer.simpleDeserialize, offered as a raw one-argument
 * function through the shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseIntegerMapperK3 extends Lambda implements Function1 {
    public static final ParseIntegerMapperK3 INSTANCE = new ParseIntegerMapperK3();

    public ParseIntegerMapperK3() {
        super(1);
    }

    public final Object parse(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Integer.class);
    }

    @Override
    public Object invoke(Object p1) {
        // A non-String argument throws ClassCastException here; null passes the cast and is
        // rejected inside parse.
        return this.parse((String) p1);
    }
}
