/*
 * Casts the argument of invoke to String and passes it to transform, which checks it before
 * parsing; callers use the shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of bleSleepTimeBackgroundHigh back into a Double through SimpleSerializer.
 */
public final class BleSleepTimeBackgroundHighDeserializer extends Lambda implements Transform {
    public static final BleSleepTimeBackgroundHighDeserializer INSTANCE = new BleSleepTimeBackgroundHighDeserializer();

    public BleSleepTimeBackgroundHighDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument fails here with ClassCastException; null passes the cast and
        // reaches the check in transform.
        return transform((String) obj);
    }
}
