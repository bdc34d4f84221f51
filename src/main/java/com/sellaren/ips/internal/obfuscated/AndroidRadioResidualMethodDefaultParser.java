/*
 * Turns a string into a RadioResidualMethod by passing it to SimpleSerializer.parse with that
 * class. convert does the work, and invoke adapts the untyped Transform call to it.
 */
package com.sellaren.ips.internal.obfuscated;

public final class AndroidRadioResidualMethodDefaultParser extends LambdaBase implements Transform {
    public static final AndroidRadioResidualMethodDefaultParser INSTANCE = new AndroidRadioResidualMethodDefaultParser();

    public AndroidRadioResidualMethodDefaultParser() {
        super(1);
    }

    public final Object convert(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return SimpleSerializer.parse(it, RadioResidualMethod.class);
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException at this cast.
        return convert((String) o);
    }
}
