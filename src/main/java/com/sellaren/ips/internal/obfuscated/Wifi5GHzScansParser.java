/*
 * Converts text to a Boolean through SimpleSerializer.parse with Boolean.class. invoke casts its
 * argument to String and delegates to convert.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Wifi5GHzScansParser extends LambdaBase implements Transform {
    public static final Wifi5GHzScansParser INSTANCE = new Wifi5GHzScansParser();

    public Wifi5GHzScansParser() {
        super(1);
    }

    public final Object convert(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return SimpleSerializer.parse(it, Boolean.class);
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException here.
        return convert((String) o);
    }
}
