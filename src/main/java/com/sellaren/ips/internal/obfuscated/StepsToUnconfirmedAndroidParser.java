/*
 * A one-argument Lambda whose invoke casts to String and delegates to transform, the only place
 * that checks and decodes the value.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of stepsToUnconfirmedAndroid back into a Integer through SimpleSerializer.
 */
public final class StepsToUnconfirmedAndroidParser extends Lambda implements Transform {
    /**
     * The class holds no state, so this single shared instance can serve every caller.
     */
    public static final StepsToUnconfirmedAndroidParser INSTANCE = new StepsToUnconfirmedAndroidParser();

    public StepsToUnconfirmedAndroidParser() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        // Integer.class sets the decoded type; the Object return type means callers cast the
        // result.
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
