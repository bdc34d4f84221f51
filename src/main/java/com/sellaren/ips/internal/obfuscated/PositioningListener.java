package com.sellaren.ips.internal.obfuscated;

public interface PositioningListener {
    void onValue(double value);

    void onMovementType(MovementType movementType);

    void onHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate);

    void onHeadingSwitcherEstimate(HeadingSwitcherEstimate headingSwitcherEstimate);

    /**
     * One callback carries the whole fix. Here heading is a plain double, separate from the
     * heading estimate callbacks.
     */
    void onLocation(LocationFix locationFix, double accuracy, LocationStatus locationStatus, SourceType sourceType, AvailabilityState availabilityState, double heading, MovementType movementType, LocationSourceType locationSourceType, SteadyState steadyState);
}
