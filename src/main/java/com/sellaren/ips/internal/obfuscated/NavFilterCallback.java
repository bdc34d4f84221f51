/*
 * Receives a navigation filter's outputs: positions with their accuracy and status values, the
 * motion type, heading estimates, and distance values.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * What a navigation filter reports.
 */
public interface NavFilterCallback {
    void onPosition(LocationFix currentPos, double accuracy, LocationStatus status, SourceType navFilterStatus, AvailabilityState locationAvailability, SteadyState positionVariabilityState);

    void onMotionType(MovementType motionType);

    void onHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate);

    void onDistance(double value);
}
