/*
 * Reads a stored string back into a value. invoke casts its argument to String and passes it to
 * transform, which checks it before deserializing.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of allowNetworkMapBasedFloorTransitions back into a Boolean through SimpleSerializer.
 */
public final class AllowNetworkMapBasedFloorTransitionsParser extends Lambda implements Transform {
    public static final AllowNetworkMapBasedFloorTransitionsParser INSTANCE = new AllowNetworkMapBasedFloorTransitionsParser();

    public AllowNetworkMapBasedFloorTransitionsParser() {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
