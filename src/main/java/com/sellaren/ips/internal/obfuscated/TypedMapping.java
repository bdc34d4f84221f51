/*
 * Combines ReadOnlyProperty and ReadOnlyValueCollection into one type and adds no members of its
 * own.
 */
package com.sellaren.ips.internal.obfuscated;

public interface TypedMapping<T, V>
        extends ReadOnlyProperty<T, V>, ReadOnlyValueCollection {
}
