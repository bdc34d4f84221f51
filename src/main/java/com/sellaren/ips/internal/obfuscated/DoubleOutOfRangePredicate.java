/*
 * Kotlin-style one-argument lambda that reports true for NaN or for any value outside the
 * inclusive range from lowerBound to upperBound.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

final class DoubleOutOfRangePredicate extends Lambda implements Transform {
    public final Boolean test(double number) {
        // NaN needs its own check because every comparison with NaN is false; with bounds 0 and
        // 10, the value 10 gives false, while 10.5 and NaN give true.
        return Double.isNaN(number) || number < lowerBound || number > upperBound;
    }

    @Override
    public Object invoke(Object value) {
        return this.test(((Number)value).doubleValue());
    }
    DoubleOutOfRangePredicate(double lowerBound, double upperBound) {
        super(1);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
    final double lowerBound;
    final double upperBound;
}
