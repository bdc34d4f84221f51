/*
 * Single-method predicate on objects of type T; CompactHashSet.allMatch takes one.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ObjectFilter<T> {

  boolean test(T t);

}
