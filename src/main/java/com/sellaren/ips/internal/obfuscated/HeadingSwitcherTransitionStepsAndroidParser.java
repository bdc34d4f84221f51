/*
 * Restores a headingSwitcherTransitionStepsAndroid value from its stored string. invoke casts its
 * untyped argument to String and forwards it to transform, which returns an Integer typed as
 * Object.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

/**
 * Parses the stored string of headingSwitcherTransitionStepsAndroid back into a Integer through SimpleSerializer.
 */
public final class HeadingSwitcherTransitionStepsAndroidParser extends Lambda implements Transform {
    public static final HeadingSwitcherTransitionStepsAndroidParser INSTANCE = new HeadingSwitcherTransitionStepsAndroidParser();

    public HeadingSwitcherTransitionStepsAndroidParser() {
        // Arity 1 for the Lambda base.
        super(1);
    }

    public final Object transform(String str) {
        Preconditions.checkNotNullParameter(str, "it");
        return SimpleSerializer.deserialize(str, Integer.class);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a String fails this cast.
        return transform((String) obj);
    }
}
