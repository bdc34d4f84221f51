/*
 * Reads a stored String as a Double through SimpleSerializer.deserialize, and invoke casts its
 * untyped argument to String before forwarding it to transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of maxPosStdDevForReinit back into a Double through SimpleSerializer.
 */
public final class MaxPosStdDevForReinitDeserializer extends Lambda implements Transform {
    /**
     * Declares no instance fields, so callers can share this one instance instead of constructing
     * new ones.
     */
    public static final MaxPosStdDevForReinitDeserializer INSTANCE = new MaxPosStdDevForReinitDeserializer();

    public MaxPosStdDevForReinitDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
