/*
 * Single shared INSTANCE for lowerRadioWeightsAtElevator. invoke casts its argument to String
 * before delegating to transform, so an argument of any other type is rejected at that cast.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of lowerRadioWeightsAtElevator back into a Boolean through SimpleSerializer.
 */
public final class LowerRadioWeightsAtElevatorParser extends Lambda implements Transform {
    public static final LowerRadioWeightsAtElevatorParser INSTANCE = new LowerRadioWeightsAtElevatorParser();

    public LowerRadioWeightsAtElevatorParser() {
        // Arity one, the one argument invoke takes.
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
