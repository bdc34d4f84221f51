/*
 * Singleton factory for two predicates: a NaN-aware inclusive range check and a strict integer
 * less-than comparison.
 */
package com.sellaren.ips.internal.obfuscated;

public final class Predicates {
    public final Transform<Double, Boolean> outOfRange(double lowerBound, double upperBound) {
        return new DoubleOutOfRangePredicate(lowerBound, upperBound);
    }

    public final Transform<Integer, Boolean> lessThan(int boundary) {
        return new IntLessThanPredicate(boundary);
    }

    public static final Predicates INSTANCE = new Predicates();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private Predicates() {
    }
}
