/*
 * Deserializes a string to Integer through SimpleSerializer.simpleDeserialize, and is usable as a
 * one-argument function through the INSTANCE singleton.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

public final class IntegerParser6 extends Lambda implements Transform {
    public static final IntegerParser6 INSTANCE = new IntegerParser6();

    public IntegerParser6() {
        super(1);
    }

    public final Object parse(String it) {
        Checks.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Integer.class);
    }

    /**
     * A non-String argument fails the cast with ClassCastException before parse is reached.
     */
    @Override
    public Object invoke(Object value) {
        return parse((String) value);
    }
}
