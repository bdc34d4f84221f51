/*
 * Deserializes a string to Double through SimpleSerializer.simpleDeserialize, and is usable as a
 * one-argument function through the INSTANCE singleton.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

public final class DoubleParser72 extends Lambda implements Transform {
    public static final DoubleParser72 INSTANCE = new DoubleParser72();

    public DoubleParser72() {
        super(1);
    }

    public final Object parse(String it) {
        Checks.checkNotNullParameter(it, "it");
        return SimpleSerializer.simpleDeserialize(it, Double.class);
    }

    /**
     * A non-String argument fails the cast with ClassCastException before parse is reached.
     */
    @Override
    public Object invoke(Object value) {
        return parse((String) value);
    }
}
