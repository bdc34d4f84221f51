/*
 * Converts text to a Double through SimpleSerializer.parse with Double.class. invoke casts its
 * argument to String and then calls convert.
 */
package com.sellaren.ips.internal.obfuscated;

public final class MinRadioLevelParser extends LambdaBase implements Transform {
    public static final MinRadioLevelParser INSTANCE = new MinRadioLevelParser();

    public MinRadioLevelParser() {
        super(1);
    }

    public final Object convert(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return SimpleSerializer.parse(it, Double.class);
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException here.
        return convert((String) o);
    }
}
