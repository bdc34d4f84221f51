/*
 * A one-argument Lambda whose invoke casts to String and delegates to transform, the single place
 * where the string is checked and decoded.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of turnHeadingEstimateTowardsLink back into a Boolean through SimpleSerializer.
 */
public final class TurnHeadingEstimateTowardsLinkDeserializer extends Lambda implements Transform {
    public static final TurnHeadingEstimateTowardsLinkDeserializer INSTANCE = new TurnHeadingEstimateTowardsLinkDeserializer();

    public TurnHeadingEstimateTowardsLinkDeserializer() {
        // Arity one, the argument count that Kotlin's Lambda reports.
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        // Boolean.class sets the target type, and the result is returned as Object for the caller
        // to cast.
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        // Any argument other than a String throws ClassCastException here.
        return transform((String) obj);
    }
}
