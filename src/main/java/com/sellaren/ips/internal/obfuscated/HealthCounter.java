/*
 * A counter that moves by one in either direction and reports when it has fallen to the negative
 * of the configured limit; for example, a limit of 3 gives a lowerBound of -3.
 */
package com.sellaren.ips.internal.obfuscated;

public final class HealthCounter {

    private int counter;
    private final int lowerBound;
    private int upperBound;

    public HealthCounter(Parameters parameters) {
        Preconditions.checkNotNullParameter(parameters, "para");
        lowerBound = -parameters.getCounterLimit();
    }

    public final boolean isLowerBoundReached() {
        return counter <= lowerBound;
    }

    public final void decrement() {
        // Decrements first, then clamps, so repeated calls at lowerBound leave the counter
        // unchanged.
        counter = Math.max(lowerBound, --counter);
    }

    public final void increment() {
        counter = Math.min(upperBound, ++counter);
    }

    public final void reset() {
        counter = 0;
    }


    @Override
    public String toString() {
        return "RadioHealthStateBasic(counter=" + counter + ", lowerBound=" + lowerBound + ", upperBound=" +
                upperBound + ")";
    }

}
