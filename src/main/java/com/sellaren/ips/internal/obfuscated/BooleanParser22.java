/*
 * Deserializes a string to Boolean through SimpleSerializer.simpleDeserialize, and is usable as a
 * one-argument function through the INSTANCE singleton.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

public final class BooleanParser22 extends Lambda implements Transform {
    public static final BooleanParser22 INSTANCE = new BooleanParser22();

    public BooleanParser22() {
        super(1);
    }

    public final Object parse(String it) {
        Checks.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Boolean.class);
    }

    /**
     * A non-String argument fails the cast with ClassCastException before parse is reached.
     */
    @Override
    public Object invoke(Object value) {
        return parse((String) value);
    }
}
