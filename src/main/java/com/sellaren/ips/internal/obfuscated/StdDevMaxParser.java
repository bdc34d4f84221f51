package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of stdDevMax back into a Double through SimpleSerializer.
 */
public final class StdDevMaxParser extends Lambda implements Transform {
    public static final StdDevMaxParser INSTANCE = new StdDevMaxParser();

    public StdDevMaxParser() {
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
