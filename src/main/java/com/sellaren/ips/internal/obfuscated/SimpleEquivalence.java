package com.sellaren.ips.internal.obfuscated;

/**
 * An equivalence without state: two instances of the same class are equal.
 */
abstract class SimpleEquivalence<T> extends Equivalence<T> {
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
