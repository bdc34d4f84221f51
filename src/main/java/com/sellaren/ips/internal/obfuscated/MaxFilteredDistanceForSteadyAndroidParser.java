/*
 * A one-argument function shared through INSTANCE. invoke casts its argument to String and passes
 * it to transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of maxFilteredDistanceForSteadyAndroid back into a Double through SimpleSerializer.
 */
public final class MaxFilteredDistanceForSteadyAndroidParser extends Lambda implements Transform {
    public static final MaxFilteredDistanceForSteadyAndroidParser INSTANCE = new MaxFilteredDistanceForSteadyAndroidParser();

    public MaxFilteredDistanceForSteadyAndroidParser() {
        // Arity 1, the number of arguments invoke takes.
        super(1);
    }

    public final Object transform(String str) {
        // A null string fails this check before it is parsed.
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a String throws ClassCastException.
        return transform((String) obj);
    }
}
