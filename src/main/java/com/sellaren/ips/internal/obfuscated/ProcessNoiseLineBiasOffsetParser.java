/*
 * Converts text to a Double through SimpleSerializer.parse with Double.class. invoke adapts the
 * untyped Transform call by casting to String and forwarding to convert.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ProcessNoiseLineBiasOffsetParser extends LambdaBase implements Transform {
    public static final ProcessNoiseLineBiasOffsetParser INSTANCE = new ProcessNoiseLineBiasOffsetParser();

    public ProcessNoiseLineBiasOffsetParser() {
        super(1);
    }

    public final Object convert(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return SimpleSerializer.parse(it, Double.class);
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException at this cast.
        return convert((String) o);
    }
}
