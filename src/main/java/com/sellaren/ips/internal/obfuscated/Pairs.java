/*
 * Builds a Pair2 from two values in the given order.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Pairs {

    public static final <A, B> Pair2<A, B> of(A first, B second) {
        return new Pair2<>(first, second);
    }
}
