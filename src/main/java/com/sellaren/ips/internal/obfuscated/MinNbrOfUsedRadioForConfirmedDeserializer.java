/*
 * Reads a stored String as an Integer through SimpleSerializer.deserialize, unlike the Double
 * parsers beside it, and invoke casts its argument and delegates to transform.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of minNbrOfUsedRadioForConfirmed back into a Integer through SimpleSerializer.
 */
public final class MinNbrOfUsedRadioForConfirmedDeserializer extends Lambda implements Transform {
    public static final MinNbrOfUsedRadioForConfirmedDeserializer INSTANCE = new MinNbrOfUsedRadioForConfirmedDeserializer();

    public MinNbrOfUsedRadioForConfirmedDeserializer() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        // Integer.class sets the target type that is passed to SimpleSerializer.
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
