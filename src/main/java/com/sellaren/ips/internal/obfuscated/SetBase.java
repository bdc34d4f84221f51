/*
 * Set base class whose final equals always delegates to SetEqualityUtils.setEquals.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.AbstractCollection;
import java.util.Set;

public abstract class SetBase<E> extends AbstractCollection<E> implements Set<E> {

    @Override
    public final boolean equals(Object o) {
        return SetEqualityUtils.setEquals(this, o);
    }
}
