/*
 * Reads a stored setting string back as an Integer: invoke casts the argument to String and
 * transform, after a null check, leaves the parsing to SimpleSerializer.deserialize.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of settledCounterDecreaseSize back into a Integer through SimpleSerializer.
 */
public final class SettledCounterDecreaseSizeDeserializer extends Lambda implements Transform {
    public static final SettledCounterDecreaseSizeDeserializer INSTANCE = new SettledCounterDecreaseSizeDeserializer();

    public SettledCounterDecreaseSizeDeserializer() {
        // Arity 1 for kotlin's Lambda: one argument.
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        // Arguments that are not Strings fail on this cast, before transform runs.
        return transform((String) obj);
    }
}
