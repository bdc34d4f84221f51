/*
 * Exposes the Equivalence for its value type V and chains as type F.
 */
package com.sellaren.ips.internal.obfuscated;

public interface KeyedValueContainer<K, V extends Object, F extends KeyedValueContainer<K, V, F>> extends Chainable<F> {
    Equivalence<V> equivalence();
}
