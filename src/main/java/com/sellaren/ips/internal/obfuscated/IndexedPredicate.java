/*
 * A boolean test that receives each value together with its index.
 */
package com.sellaren.ips.internal.obfuscated;

public interface IndexedPredicate<U> {
   boolean test(int index, U value);
}
