/*
 * Pressure observer that checks both of its arguments for null and otherwise ignores every event.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Observer that ignores pressure updates.
 */
public final class NoOpPressureObserver implements PressureObserver {
    @Override
    public void onEvent(DoubleValueHolder particle, PressureFilterState pressureState) {
        // A null particle or state still fails here even though nothing else is done.
        Preconditions.checkParameterNotNull(particle, "particle");
        Preconditions.checkParameterNotNull(pressureState, "pressureState");
    }
}
