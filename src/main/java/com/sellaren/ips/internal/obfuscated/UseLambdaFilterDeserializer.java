/*
 * A single stateless Kotlin lambda of arity 1; invoke sends each call on to transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of useLambdaFilter back into a Boolean through SimpleSerializer.
 */
public final class UseLambdaFilterDeserializer extends Lambda implements Transform {
    public static final UseLambdaFilterDeserializer INSTANCE = new UseLambdaFilterDeserializer();

    public UseLambdaFilterDeserializer() {
        super(1);
    }

    /**
     * str goes to Preconditions under the name "it", then SimpleSerializer parses a Boolean,
     * returned as Object.
     */
    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here, before transform runs.
        return transform((String) obj);
    }
}
