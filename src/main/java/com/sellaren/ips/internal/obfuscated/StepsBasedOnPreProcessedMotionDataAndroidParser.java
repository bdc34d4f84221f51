/*
 * A Kotlin function object whose untyped invoke casts its argument to String and hands it to
 * transform, which checks it and decodes it.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of stepsBasedOnPreProcessedMotionDataAndroid back into a Boolean through SimpleSerializer.
 */
public final class StepsBasedOnPreProcessedMotionDataAndroidParser extends Lambda implements Transform {
    public static final StepsBasedOnPreProcessedMotionDataAndroidParser INSTANCE = new StepsBasedOnPreProcessedMotionDataAndroidParser();

    public StepsBasedOnPreProcessedMotionDataAndroidParser() {
        // Arity one is the argument count that Kotlin's Lambda reports for this function.
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        // Boolean.class tells SimpleSerializer which type to decode into; the result still comes
        // back typed as Object, so callers must cast it.
        return SimpleSerializer.deserialize(str, Boolean.class);
    }

    @Override
    public Object invoke(Object obj) {
        return transform((String) obj);
    }
}
