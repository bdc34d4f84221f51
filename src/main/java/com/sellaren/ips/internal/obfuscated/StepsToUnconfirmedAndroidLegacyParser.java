package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of the legacy setting replaced by stepsToUnconfirmedAndroid back into a Integer through SimpleSerializer. The old setting's value is taken as it is.
 */
public final class StepsToUnconfirmedAndroidLegacyParser extends Lambda implements Transform {
    public static final StepsToUnconfirmedAndroidLegacyParser INSTANCE = new StepsToUnconfirmedAndroidLegacyParser();

    public StepsToUnconfirmedAndroidLegacyParser() {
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
