/*
 * Keeps the latest location and nav-filter heading reported to it and returns them as a
 * ReinitPrior stamped with the time that location arrived, read from timeProvider in seconds. All
 * three methods synchronize on the instance, so now() always sees a location together with the
 * time set by the same onLocation call.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * The ReinitPriorSource of the session engine, timing each location with the given clock.
 */
public final class ClockTimeSource implements ReinitPriorSource {
    private final TimeProvider timeProvider;
    private LocationEstimate locationEstimate;
    private double locationTimeInSec1970;
    private NavFilterHeadingEstimate headingEstimate;

    public ClockTimeSource(TimeProvider timeProvider) {
        Preconditions.checkNotNullParameter(timeProvider, "timeProvider");
        this.timeProvider = timeProvider;
    }

    @Override
    public synchronized void onLocation(LocationFix location, double posStdDev, LocationStatus status, SourceType navFilterStatus,
            AvailabilityState locationAvailability, double heading, MovementType motionType,
            LocationSourceType locationSource, SteadyState positionVariabilityState) {
        // Only location, posStdDev and locationSource are kept; the other arguments are dropped.
        locationEstimate = new LocationEstimate(location, posStdDev, locationSource);
        // Dividing by 1000.0 keeps the fraction: 1234567 ms become 1234.567 s.
        locationTimeInSec1970 = timeProvider.currentTimeMillis() / 1000.0;
    }

    @Override
    public synchronized void onNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
        // The heading is replaced independently of the location, so now() pairs the latest of each
        // even when they arrived at different times.
        headingEstimate = navFilterHeadingEstimate;
    }

    @Override
    public synchronized ReinitPrior now() {
        LocationEstimate estimate = locationEstimate;
        // Null until the first onLocation: a heading alone gives no prior, while a location
        // without any heading yet gives a prior with a null heading.
        return estimate == null ? null : new ReinitPrior(locationTimeInSec1970, estimate, headingEstimate);
    }
}
