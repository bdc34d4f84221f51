/*
 * Deserializes a string to Boolean through SimpleSerializer.simpleDeserialize, and is usable as a
 * one-argument function through the INSTANCE singleton.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

public final class BooleanParser12 extends Lambda implements Transform {
    public static final BooleanParser12 INSTANCE = new BooleanParser12();

    public BooleanParser12() {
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
