/*
 * Parses a stored string into a number via SimpleSerializer.deserialize, with Integer.class as the
 * target type; invoke casts its argument to String and calls transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of resampleInterval back into a Integer through SimpleSerializer.
 */
public final class ResampleIntervalParser extends Lambda implements Transform {
    public static final ResampleIntervalParser INSTANCE = new ResampleIntervalParser();

    public ResampleIntervalParser() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        // The class argument, Integer.class, is the only part that differs from the Boolean-typed
        // parsers in this package.
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
