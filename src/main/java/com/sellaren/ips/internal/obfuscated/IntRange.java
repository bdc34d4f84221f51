/*
 * Inclusive int range with step 1, built on IntProgression. A range is empty when first is greater
 * than last. All empty ranges are equal and share one hash, whatever their bounds.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntProgression;

/**
 * A range of values of type `Int`.
 */
public final class IntRange extends IntProgression {

    public static final Companion COMPANION = new Companion(null);

    private static final IntRange EMPTY;

    public Integer getLastValue() {
        return getLast();
    }

    public Integer getFirstValue() {
        return getFirst();
    }

    @Override
    public boolean equals(final Object other) {
        if (other instanceof IntRange) {
            // The bounds are compared unless both ranges are empty, so 5..2 equals 1..0.
            if (!isEmpty() || !((IntRange) other).isEmpty()) {
                if (getFirst() != ((IntRange) other).getFirst() || getLast() != ((IntRange) other).getLast()) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Empty ranges hash to -1, matching equals, which treats them all alike.
        return isEmpty() ? -1 : getFirst() * 31 + getLast();
    }

    @Override
    public boolean isEmpty() {
        return getFirst() > getLast();
    }

    @Override
    public String toString() {
        // Prints the bounds even for an empty range, so the shared empty instance shows as 1..0.
        return getFirst() + ".." + getLast();
    }

    static {
        // 1..0 is the canonical empty range, since first is greater than last.
        EMPTY = new IntRange(1, 0);
    }

    /**
     * Creates a range from the specified [start] and [endInclusive] values.
     */
    public IntRange(final int start, final int endInclusive) {
        super(start, endInclusive, 1);
    }

    public static final IntRange getEmpty() {
        return EMPTY;
    }

    public static final class Companion {

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns an empty range.
         */
        public final IntRange getEmpty() {
            return IntRange.getEmpty();
        }
    }
}
