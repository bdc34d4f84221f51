/*
 * Adapts DataLoggerWriter callbacks onto a PositioningListener given once at construction.
 * Location, motion-type, altitude-value and heading callbacks check their object arguments with
 * Preconditions.checkNotNull and then call the matching log method; primitive arguments pass
 * through unchecked. The other callbacks run the interface defaults, and the three-argument
 * onValue does nothing.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Forwards {@link DataLoggerWriter} logging calls to {@link PositioningListener}
 */
public final class MotionOutputForwarder implements DataLoggerWriter {

    private final PositioningListener stateLogger;

    public MotionOutputForwarder(PositioningListener stateLogger) {
        // Checked here so that each later forwarding call can use stateLogger without a null test.
        Preconditions.checkNotNull(stateLogger, "outputStateLogger");
        this.stateLogger = stateLogger;
    }

    @Override
    public void onNavFilterReset() {
        // onNavFilterReset, onSettings and onSpeed run the interface's shared default behaviour and are not
        // passed to the listener.
        DataLoggerWriter.super.onNavFilterReset();
    }

    @Override
    public void onSettings(AllSettings arg) {
        DataLoggerWriter.super.onSettings(arg);
    }

    @Override
    public void onValue(long j, double d, double d2) {

    }

    @Override
    public void onSpeed(double d) {
        DataLoggerWriter.super.onSpeed(d);
    }

    @Override
    public void onLocation(LocationFix locationFix, double weight, LocationStatus locationStatus, SourceType sourceType,
                            AvailabilityState availabilityState, double d, MovementType movementType,
                            LocationSourceType locationSourceType, SteadyState steadyState) {
        // Every object argument is checked before any is forwarded, so a single null means the
        // listener is not called at all; weight and d are primitives and need no check.
        Preconditions.checkNotNull(locationFix, "location");
        Preconditions.checkNotNull(locationStatus, "status");
        Preconditions.checkNotNull(sourceType, "navFilterStatus");
        Preconditions.checkNotNull(availabilityState, "locationAvailability");
        Preconditions.checkNotNull(movementType, "motionType");
        Preconditions.checkNotNull(locationSourceType, "locationSource");
        Preconditions.checkNotNull(steadyState, "positionVariabilityState");
        stateLogger.logLocation(locationFix, weight, locationStatus, sourceType, availabilityState, d, movementType, locationSourceType, steadyState);
    }

    @Override
    public void onMotionType(MovementType motionType) {
        Preconditions.checkNotNull(motionType, "motionType");
        stateLogger.logMotionType(motionType);
    }

    @Override
    public void onValue(double altitude) {
        stateLogger.logSpeed(altitude);
    }

    @Override
    public void onNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
        Preconditions.checkNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");
        stateLogger.logNavFilterHeadingEstimate(navFilterHeadingEstimate);
    }

    @Override
    public void onEvent(HeadingSwitcherEstimate heading) {
        Preconditions.checkNotNull(heading, "headingEstimate");
        stateLogger.logHeadingEstimate(heading);
    }
}
