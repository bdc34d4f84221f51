/*
 * One shared, stateless one-argument Kotlin lambda; invoke routes each call through transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of useIbeaconsChannel back into a Boolean through SimpleSerializer.
 */
public final class UseIbeaconsChannelDeserializer extends Lambda implements Transform {
    public static final UseIbeaconsChannelDeserializer INSTANCE = new UseIbeaconsChannelDeserializer();

    public UseIbeaconsChannelDeserializer() {
        super(1);
    }

    /**
     * str is given to Preconditions under the name "it" before SimpleSerializer parses a Boolean,
     * typed as Object.
     */
    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a String fails with ClassCastException, before transform runs.
        return transform((String) obj);
    }
}
