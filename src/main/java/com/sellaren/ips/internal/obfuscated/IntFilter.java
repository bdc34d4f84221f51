/*
 * Single-method predicate that accepts or rejects one primitive int.
 */
package com.sellaren.ips.internal.obfuscated;

public interface IntFilter {

  boolean test(int i);

}
