/*
 * One shared, stateless Kotlin lambda of arity 1; invoke sends every call on to transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of useObsoleteHeadingModel back into a Boolean through SimpleSerializer.
 */
public final class UseObsoleteHeadingModelDeserializer extends Lambda implements Transform {
    public static final UseObsoleteHeadingModelDeserializer INSTANCE = new UseObsoleteHeadingModelDeserializer();

    public UseObsoleteHeadingModelDeserializer() {
        super(1);
    }

    /**
     * str goes to Preconditions under the name "it", then SimpleSerializer parses a Boolean, which
     * is returned typed as Object.
     */
    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException at this cast, before transform runs.
        return transform((String) obj);
    }
}
