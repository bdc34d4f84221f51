package com.sellaren.ips.internal.obfuscated;

/**
 * An interface for a value that is filterable and has a set of values.
 *
 * @param <V> is value type
 * @param <F> is filterable type
 */
public interface FilterableValue<V, F extends FilterableValue<V,F>> extends Filterable<F> {

    /**
     * Returns the value set
     *
     * @return value set
     */
    Equivalence<V> getValueSet();
}
