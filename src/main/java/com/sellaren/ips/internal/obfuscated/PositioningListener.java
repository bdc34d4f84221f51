/*
 * Receives logging callbacks for speed, motion type, two kinds of heading estimate and location
 * fixes. logLocation bundles each fix with accuracy, status, source, availability, heading, motion
 * type, location source and steady state.
 */
package com.sellaren.ips.internal.obfuscated;

public interface PositioningListener {
    void logSpeed(double value);

    void logMotionType(MovementType movementType);

    void logNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate);

    void logHeadingEstimate(HeadingSwitcherEstimate headingSwitcherEstimate);

    void logLocation(LocationFix locationFix, double accuracy, LocationStatus locationStatus, SourceType sourceType, AvailabilityState availabilityState, double heading, MovementType movementType, LocationSourceType locationSourceType, SteadyState steadyState);
}
