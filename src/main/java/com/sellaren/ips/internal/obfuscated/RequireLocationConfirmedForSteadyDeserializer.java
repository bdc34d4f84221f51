/*
 * Turns a stored string into a value through SimpleSerializer.deserialize, with Boolean.class as
 * the target type; INSTANCE is the one shared object.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of requireLocationConfirmedForSteady back into a Boolean through SimpleSerializer.
 */
public final class RequireLocationConfirmedForSteadyDeserializer extends Lambda implements Transform {
    public static final RequireLocationConfirmedForSteadyDeserializer INSTANCE = new RequireLocationConfirmedForSteadyDeserializer();

    public RequireLocationConfirmedForSteadyDeserializer() {
        // The Kotlin Lambda base takes the function's arity, which is one argument here.
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
