/*
 * Reads stepLengthStdDevAndroid back from its stored text as a Double, held as the one-argument
 * function INSTANCE. invoke casts to String, and transform does the deserializing.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of stepLengthStdDevAndroid back into a Double through SimpleSerializer.
 */
public final class StepLengthStdDevAndroidParser extends Lambda implements Transform {
    public static final StepLengthStdDevAndroidParser INSTANCE = new StepLengthStdDevAndroidParser();

    public StepLengthStdDevAndroidParser() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return transform((String) obj);
    }
}
