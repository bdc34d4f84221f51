/*
 * Counterpart of ReinitPriorTimeThresholdSerializer as a function object of arity 1: invoke casts
 * its erased argument to String and transform parses it.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of reinitPriorTimeThreshold back into a Double through SimpleSerializer.
 */
public final class ReinitPriorTimeThresholdDeserializer extends Lambda implements Transform {
    public static final ReinitPriorTimeThresholdDeserializer INSTANCE = new ReinitPriorTimeThresholdDeserializer();

    public ReinitPriorTimeThresholdDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        // Null check before deserialize, naming the parameter 'it'.
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return transform((String) obj);
    }
}
