package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of the legacy setting replaced by minNrRadioAndroid back into a Integer through SimpleSerializer. The old setting's value is taken as it is.
 */
public final class MinNrRadioAndroidLegacyParser extends Lambda implements Transform {
    public static final MinNrRadioAndroidLegacyParser INSTANCE = new MinNrRadioAndroidLegacyParser();

    public MinNrRadioAndroidLegacyParser() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
