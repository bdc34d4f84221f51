/*
 * Reverses ReinitPriorLocationUncertaintyFactorAndroidSerializer as a one-argument function
 * object; invoke casts the erased Object to String and transform does the parse; INSTANCE is a
 * ready copy.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of reinitPriorLocationUncertaintyFactorAndroid back into a Double through SimpleSerializer.
 */
public final class ReinitPriorLocationUncertaintyFactorAndroidParser extends Lambda implements Transform {
    public static final ReinitPriorLocationUncertaintyFactorAndroidParser INSTANCE = new ReinitPriorLocationUncertaintyFactorAndroidParser();

    public ReinitPriorLocationUncertaintyFactorAndroidParser() {
        super(1);
    }

    public final Object transform(String str) {
        // Null check before deserialize, with 'it' as the parameter name.
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Double.class);
    }

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException at this cast.
        return transform((String) obj);
    }
}
