/*
 * Turns a string into a HeadingUpdateMode by calling SimpleSerializer.parse with that class.
 * invoke casts its Object argument to String and calls convert.
 */
package com.sellaren.ips.internal.obfuscated;

public final class StepUpdaterMethodDefaultParser extends LambdaBase implements Transform {
    public static final StepUpdaterMethodDefaultParser INSTANCE = new StepUpdaterMethodDefaultParser();

    public StepUpdaterMethodDefaultParser() {
        super(1);
    }

    public final Object convert(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return SimpleSerializer.parse(it, HeadingUpdateMode.class);
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException at this cast.
        return convert((String) o);
    }
}
