/*
 * Reads the stored text of a setting back into an Integer via SimpleSerializer.deserialize; invoke
 * is the untyped entry that casts its argument and calls transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of nbrOfLocationNotAvailableThreshold back into a Integer through SimpleSerializer.
 */
public final class NbrOfLocationNotAvailableThresholdParser extends Lambda implements Transform {
    public static final NbrOfLocationNotAvailableThresholdParser INSTANCE = new NbrOfLocationNotAvailableThresholdParser();

    public NbrOfLocationNotAvailableThresholdParser() {
        super(1);
    }

    public final Object transform(String str) {
        // The string is checked for null under the name "it" before it is parsed.
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        // Passing anything but a String throws ClassCastException here.
        return transform((String) obj);
    }
}
