/*
 * Reads the stored string of a setting back as a Double: invoke casts to String, and transform
 * null-checks it and delegates to SimpleSerializer.deserialize.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of radioReinitGlobalThresh back into a Double through SimpleSerializer.
 */
public final class RadioReinitGlobalThreshDeserializer extends Lambda implements Transform {
    public static final RadioReinitGlobalThreshDeserializer INSTANCE = new RadioReinitGlobalThreshDeserializer();

    public RadioReinitGlobalThreshDeserializer() {
        // Arity 1 for the Lambda base, matching the single String input.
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
