/*
 * A one-argument Lambda: invoke casts to String, and transform checks the string and decodes it
 * into an Integer.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of stepsToUnconfirmedIos back into a Integer through SimpleSerializer.
 */
public final class StepsToUnconfirmedIosParser extends Lambda implements Transform {
    public static final StepsToUnconfirmedIosParser INSTANCE = new StepsToUnconfirmedIosParser();

    public StepsToUnconfirmedIosParser() {
        super(1);
    }

    public final Object transform(String str) {
        // "it" is the parameter name given to the null check for its report.
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
