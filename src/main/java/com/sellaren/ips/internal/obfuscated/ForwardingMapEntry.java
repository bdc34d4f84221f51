/*
 * Map entry wrapper that passes every read, write, equality, hash and text call to a required
 * delegate entry.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

/**
 * A {@link Map.Entry} that proxies to another implementation.
 */
public abstract class ForwardingMapEntry<K, V> implements Map.Entry<K, V> {

    private final Map.Entry<K, V> delegate;

    public ForwardingMapEntry(Map.Entry<K, V> delegate) {
        // A null delegate is rejected at construction, so later calls never need a null check.
        if (delegate == null) {
            throw new NullPointerException("Map Entry must not be null.");
        }
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object o) {
        // An entry always equals itself; otherwise the delegate's equals decides.
        return o == this || delegate.equals(o);
    }

    @Override
    public K getKey() {
        return delegate.getKey();
    }

    @Override
    public V getValue() {
        return delegate.getValue();
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public V setValue(V v) {
        // Writes go to the delegate entry, and its return value is passed back unchanged.
        return delegate.setValue(v);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

}
