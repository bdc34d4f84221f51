/*
 * Marker interface joining IntCollection with Set of Integer; declares no members.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

public interface IntegerSet extends IntCollection, Set<Integer> {
}
