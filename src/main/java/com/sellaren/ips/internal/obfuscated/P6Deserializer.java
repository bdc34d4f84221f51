package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of p6 back into a Double through SimpleSerializer.
 */
public final class P6Deserializer extends Lambda implements Transform {
    public static final P6Deserializer INSTANCE = new P6Deserializer();

    public P6Deserializer() {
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
