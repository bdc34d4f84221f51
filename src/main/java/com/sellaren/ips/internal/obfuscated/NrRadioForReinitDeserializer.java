/*
 * Gives the nrRadioForReinit reader as a one-argument Kotlin function: invoke casts its argument
 * to String and hands it to transform, which rejects null before parsing.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of nrRadioForReinit back into a Integer through SimpleSerializer.
 */
public final class NrRadioForReinitDeserializer extends Lambda implements Transform {
    public static final NrRadioForReinitDeserializer INSTANCE = new NrRadioForReinitDeserializer();

    public NrRadioForReinitDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument fails here with ClassCastException.
        return transform((String) obj);
    }
}
