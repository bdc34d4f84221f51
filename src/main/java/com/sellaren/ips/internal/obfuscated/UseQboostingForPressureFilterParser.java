/*
 * One shared, stateless one-argument Kotlin lambda; invoke routes every call into transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of useQboostingForPressureFilter back into a Boolean through SimpleSerializer.
 */
public final class UseQboostingForPressureFilterParser extends Lambda implements Transform {
    public static final UseQboostingForPressureFilterParser INSTANCE = new UseQboostingForPressureFilterParser();

    public UseQboostingForPressureFilterParser() {
        super(1);
    }

    /**
     * str is passed to Preconditions under the name "it" before SimpleSerializer parses a Boolean,
     * which comes back typed as Object.
     */
    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a String fails here with ClassCastException, before transform
        // runs.
        return transform((String) obj);
    }
}
