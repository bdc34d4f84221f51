/*
 * Property interface combining a read-only value collection with a Transform: get resolves the
 * value for a given receiver, and getDelegate exposes the backing Delegate.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ReadOnlyProperty<T, V> extends ReadOnlyValueCollection<V>, Transform<T, V> {

    Delegate<T, V> getDelegate();

    V get(T thisRef);

    public static interface Delegate<T, V> extends ResultSource3, Transform<T, V> {
    }
}
