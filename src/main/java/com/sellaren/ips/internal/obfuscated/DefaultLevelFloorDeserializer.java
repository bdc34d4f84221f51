/*
 * A shared one-argument Kotlin lambda: invoke casts its argument to String and transform checks it
 * under the name "it" before deserializing it as Double.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of defaultLevelFloor back into a Double through SimpleSerializer.
 */
public final class DefaultLevelFloorDeserializer extends Lambda implements Transform {
    public static final DefaultLevelFloorDeserializer INSTANCE = new DefaultLevelFloorDeserializer();

    public DefaultLevelFloorDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here, before transform's check.
        return transform((String) obj);
    }
}
