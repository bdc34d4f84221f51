/*
 * Converts a primitive boolean to a Boolean through Java autoboxing.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BooleanBoxer {
    public static final Boolean box(boolean value) {
        return value;
    }

}
