/*
 * Reads a stored setting string back as an Integer: invoke casts to String, transform checks for
 * null, and SimpleSerializer.deserialize parses the text.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of settledCounterThresholdAndroid back into a Integer through SimpleSerializer.
 */
public final class SettledCounterThresholdAndroidParser extends Lambda implements Transform {
    public static final SettledCounterThresholdAndroidParser INSTANCE = new SettledCounterThresholdAndroidParser();

    public SettledCounterThresholdAndroidParser() {
        // Arity 1 for kotlin's Lambda: one argument.
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        // Arguments that are not Strings fail on this cast.
        return transform((String) obj);
    }
}
