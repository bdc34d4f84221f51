/*
 * One-argument lambda that reports whether an int is strictly below a fixed boundary.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class IntLessThanPredicate extends Lambda implements Transform {
    public final Boolean test(int number) {
        return number < boundary;
    }

    @Override
    public Object invoke(Object value) {
        // Any Number is truncated by intValue, so with boundary 5 the value 4.9 becomes 4 and
        // passes, while 5.0 fails.
        return this.test(((Number)value).intValue());
    }

    IntLessThanPredicate(int boundary) {
        super(1);
        this.boundary = boundary;
    }
    final int boundary;
}
