/*
 * Tests a condition on two arguments of possibly different types.
 */
package com.sellaren.ips.internal.obfuscated;

public interface PairPredicate<T, U> {
    boolean test(T t, U u);
}
