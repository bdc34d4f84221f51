package com.sellaren.ips.internal.obfuscated;

/**
 * Chooses between the motion sensor heading and the nav filter's heading estimate, depending on
 * location availability; listeners receive the chosen estimate.
 */
public interface HeadingSwitcher {
    void onMotionHeading(double headingNedInRad);

    void onAvailabilityChanged(AvailabilityState availability);

    void onNavFilterHeading(NavFilterHeadingEstimate navFilterHeadingEstimate);

    void addListener(HeadingEstimateListener listener);

    void removeListener(HeadingEstimateListener listener);
}
