/*
 * Converts text to an Integer through SimpleSerializer.parse with Integer.class. invoke casts its
 * Object argument to String and then calls convert.
 */
package com.sellaren.ips.internal.obfuscated;

public final class RadioMapCacheSizeParser extends LambdaBase implements Transform {
    public static final RadioMapCacheSizeParser INSTANCE = new RadioMapCacheSizeParser();

    public RadioMapCacheSizeParser() {
        super(1);
    }

    public final Object convert(String it) {
        Preconditions.checkNotNullParameter(it, "");
        return SimpleSerializer.parse(it, Integer.class);
    }

    @Override
    public Object invoke(Object o) {
        // A non-String argument throws ClassCastException here.
        return convert((String) o);
    }
}
