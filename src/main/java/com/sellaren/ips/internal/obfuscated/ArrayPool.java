package com.sellaren.ips.internal.obfuscated;

/**
 * Makes arrays of one primitive type, of a given length, for the readers that fill them.
 */
public abstract class ArrayPool<T> {
    public abstract T newArray(int length);
}
