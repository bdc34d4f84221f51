/*
 * A one-argument Lambda: invoke narrows its argument to String, and transform checks it and
 * decodes it as an Integer.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of stepsToNoLocationAvailable back into a Integer through SimpleSerializer.
 */
public final class StepsToNoLocationAvailableParser extends Lambda implements Transform {
    public static final StepsToNoLocationAvailableParser INSTANCE = new StepsToNoLocationAvailableParser();

    public StepsToNoLocationAvailableParser() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        // Integer.class selects the decoded type, but the declared return is Object, so a caller
        // expecting an int must cast and unbox it.
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a String fails here with ClassCastException before transform
        // runs.
        return transform((String) obj);
    }
}
