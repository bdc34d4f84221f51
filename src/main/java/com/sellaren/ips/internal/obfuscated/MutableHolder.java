/*
 * Boxes one public, mutable value of any type; toString prints it, or "null" when unset.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public final class MutableHolder<T> implements Serializable {
    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
