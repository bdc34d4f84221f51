/*
 * Turns a string into a HeadingSimulationMode by calling SimpleSerializer.parse with that class.
 * invoke casts its untyped argument to String and delegates to convert.
 */
package com.sellaren.ips.internal.obfuscated;

public final class StepSimulatorMethodDefaultParser extends LambdaBase implements Transform {
    public static final StepSimulatorMethodDefaultParser INSTANCE = new StepSimulatorMethodDefaultParser();

    public StepSimulatorMethodDefaultParser() {
        super(1);
    }

    public final Object convert(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return SimpleSerializer.parse(it, HeadingSimulationMode.class);
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException at this cast.
        return convert((String) o);
    }
}
