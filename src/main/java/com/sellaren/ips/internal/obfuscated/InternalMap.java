/*
 * Package-private MapBase subclass that adds no members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

final class InternalMap<K, V> extends MapBase<K, V> {
}
