/*
 * One shared INSTANCE does the parse: invoke casts its argument to String and hands it to
 * transform, which rejects null by the parameter check before SimpleSerializer.deserialize reads
 * the text as a Double.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of posStdDevFactorForSteadyAndroid back into a Double through SimpleSerializer.
 */
public final class PosStdDevFactorForSteadyAndroidParser extends Lambda implements Transform {
    public static final PosStdDevFactorForSteadyAndroidParser INSTANCE = new PosStdDevFactorForSteadyAndroidParser();

    public PosStdDevFactorForSteadyAndroidParser() {
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
