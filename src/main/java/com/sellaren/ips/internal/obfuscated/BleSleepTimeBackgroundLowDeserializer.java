/*
 * Casts the argument of invoke to String and passes it to transform, which checks it before
 * parsing; callers use the shared INSTANCE.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of bleSleepTimeBackgroundLow back into a Double through SimpleSerializer.
 */
public final class BleSleepTimeBackgroundLowDeserializer extends Lambda implements Transform {
    public static final BleSleepTimeBackgroundLowDeserializer INSTANCE = new BleSleepTimeBackgroundLowDeserializer();

    public BleSleepTimeBackgroundLowDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument fails here with ClassCastException; null passes the cast and
        // reaches the check.
        return transform((String) obj);
    }
}
