/*
 * Parses a stored string into a number by calling SimpleSerializer.deserialize with Integer.class;
 * the shared INSTANCE is used instead of creating new objects.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of rssiFilterMaxMissedDetection back into a Integer through SimpleSerializer.
 */
public final class RssiFilterMaxMissedDetectionDeserializer extends Lambda implements Transform {
    public static final RssiFilterMaxMissedDetectionDeserializer INSTANCE = new RssiFilterMaxMissedDetectionDeserializer();

    public RssiFilterMaxMissedDetectionDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument makes this cast throw ClassCastException before transform runs.
        return transform((String) obj);
    }
}
