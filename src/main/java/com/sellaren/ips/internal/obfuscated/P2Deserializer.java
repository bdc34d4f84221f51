package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of p2 back into a Integer through SimpleSerializer.
 */
public final class P2Deserializer extends Lambda implements Transform {
    public static final P2Deserializer INSTANCE = new P2Deserializer();

    public P2Deserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
