/*
 * Turns positioning events into timestamped records and passes each one to a ResultVisitor. Every
 * log method fetches a ReceiveTime from the supplied Initializer when it is called, pairs it with
 * the event data in a record type, and calls visit. logLocation writes two records, and each of
 * the other methods writes one.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SensorLogWriter implements PositioningListener {
    private final ResultVisitor log;
    /**
     * get() is called once for each record written, not once per method call.
     */
    private final Initializer<ReceiveTime> recordTimeProvider;

    @Override
    public void logSpeed(double value) {
        this.log.visit((new AndroidMotionHeadingRecord(this.recordTimeProvider.get(), value)));

    }
    @Override
    public void logMotionType(MovementType motionType) {
        // Object arguments are checked before anything is logged, so a null argument writes no
        // record.
        NullChecks.checkParameterNotNull(motionType, "motionType");
        this.log.visit(new AndroidMotionState(this.recordTimeProvider.get(), motionType));
    }


    @Override
    public void logNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
        NullChecks.checkParameterNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");
        this.log.visit(new AndroidNavFilterHeadingRecord(this.recordTimeProvider.get(), navFilterHeadingEstimate));

    }

    @Override
    public void logHeadingEstimate(HeadingSwitcherEstimate headingEstimate) {
        NullChecks.checkParameterNotNull(headingEstimate, "headingEstimate");
        ReceiveTime receiveTime = this.recordTimeProvider.get();
        this.log.visit(new AndroidHeadingEstimateRecord(receiveTime, headingEstimate));
    }


    @Override
    public void logLocation(LocationFix location, double posStdDev,
                            LocationStatus status, SourceType navFilterStatus,
                            AvailabilityState locationAvailability, double heading,
                            MovementType motionType,
                            LocationSourceType locationSource,
                            SteadyState positionVariabilityState) {
        NullChecks.checkParameterNotNull(location, "location");
        NullChecks.checkParameterNotNull(status, "status");
        NullChecks.checkParameterNotNull(navFilterStatus, "navFilterStatus");
        NullChecks.checkParameterNotNull(locationAvailability, "locationAvailability");
        NullChecks.checkParameterNotNull(motionType, "motionType");
        NullChecks.checkParameterNotNull(locationSource, "locationSource");
        NullChecks.checkParameterNotNull(positionVariabilityState, "positionVariabilityState");
        // The location and the variability state become separate records, each stamped by its own
        // get() call. The location record comes first.
        this.log.visit(new AndroidNavLocation(this.recordTimeProvider.get(), location, posStdDev, heading, status, navFilterStatus, motionType, locationAvailability));
        this.log.visit(new AndroidPositionVariabilityStateRecord(this.recordTimeProvider.get(), positionVariabilityState));
    }

    public SensorLogWriter(ResultVisitor log,
                    Initializer<? extends ReceiveTime> logRecordTimeProvider) {
        NullChecks.checkParameterNotNull(log, "log");
        NullChecks.checkParameterNotNull(logRecordTimeProvider, "logRecordTimeProvider");
        this.log = log;
        // The field is only read through get(), which returns a ReceiveTime for any subtype the
        // caller supplied.
        this.recordTimeProvider = (Initializer<ReceiveTime>)logRecordTimeProvider;
    }
}
