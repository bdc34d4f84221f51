/*
 * Parses a stored String into a Double via SimpleSerializer.deserialize, and invoke casts the
 * untyped argument to String before calling transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of minInitPositionStd back into a Double through SimpleSerializer.
 */
public final class MinInitPositionStdDeserializer extends Lambda implements Transform {
    /**
     * Declares no instance fields, so callers can share this single instance.
     */
    public static final MinInitPositionStdDeserializer INSTANCE = new MinInitPositionStdDeserializer();

    public MinInitPositionStdDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here, before SimpleSerializer is called.
        return transform((String) obj);
    }
}
