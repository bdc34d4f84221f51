package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A feed class that emits forklift motion data to a registered callback.
 *
 * @property horizontalPlaneComputer The forklift horizontal plane computer used by this feed.
 * @param settings MotionSettings to be used by this feed.
 */
public final class MotionSensorFeed extends ListenerBroadcaster<Handler2> implements NavigationEventSource {

    private final PositionEstimator horizontalPlaneComputer;
    private final SensorListener2 listener;

    /**
     * Create motion source object.
     *
     * @param settings possible settings to be used when motion data is asked for
     * @param timeProvider time source to get timestamps from
     * @param horizontalPlaneComputer forklift horizontal plane computer feeding this source
     */
    public MotionSensorFeed(final MotionSettings settings, final TimeProvider timeProvider, final PositionEstimator horizontalPlaneComputer) {
        super();
        Preconditions.checkNotNull(settings, "settings");
        Preconditions.checkNotNull(timeProvider, "timeProvider");
        Preconditions.checkNotNull(horizontalPlaneComputer, "forkLiftHorizontalPlaneComputer");

        this.horizontalPlaneComputer = horizontalPlaneComputer;
        this.listener = new SensorListener2() {

            @Override
            public void update(final ForkliftStillMeasureSummary stillMeasure) {
                Preconditions.checkNotNull(stillMeasure, "stillMeasure");
                MotionSensorFeed.emit(MotionSensorFeed.this, new StillMeasureEvent(stillMeasure));
            }

            @Override
            public void update(final VerticalAxisUpdate verticalAxisUpdate) {
                Preconditions.checkNotNull(verticalAxisUpdate, "verticalAxisUpdate");
                MotionSensorFeed.emit(MotionSensorFeed.this, new VerticalAxisUpdateEvent(verticalAxisUpdate));
            }

        };
        // Registered only after every field is assigned.
        horizontalPlaneComputer.addListener(this.listener);
    }

    // Default-argument constructor: bit 4 of the mask selects a newly created horizontal plane computer.
    public MotionSensorFeed(final MotionSettings settings, final TimeProvider timeProvider, final PositionEstimator horizontalPlaneComputer, final int mask, final DefaultConstructorMarker marker) {
        // Any mask with value 4 set, such as 4 or 5, ignores the passed computer, which may then
        // be null.
        this(settings, timeProvider, (mask & 4) != 0 ? new ForkLiftHorizontalPlaneComputerImpl(settings, timeProvider) : horizontalPlaneComputer);
    }

    @Override
    public void onGyroMeasurement(final GyroMeasurement gyro) {
        Preconditions.checkNotNull(gyro, "gyro");
        GyroUpdate gyroUpdate;
        // The measurement happens under the feed's lock. The event is dispatched after the lock is
        // released, so handlers never run while holding it.
        synchronized (this) {

            Double result;
            if ((result = horizontalPlaneComputer.measure(gyro)) == null) {
                // A null measurement is reported as 0.0 rather than skipped. Handlers cannot tell
                // the two apart.
                result = 0.0;
            }
            gyroUpdate = new GyroUpdate(gyro.getTimestamp(), result);
        }
        addCallback(new HeadingEvent(gyroUpdate));
    }

    @Override
    public void onAccelerometerData(final AccelerometerData acc) {
        Preconditions.checkNotNull(acc, "acc");

        // Factor applied to the raw acceleration before filtering. A reading of 1.0 becomes 9.82.
        final double g = 9.82;

        synchronized (this) {
            // Only onUpdate runs under the lock. filter, transform and getValue below run outside
            // it.
            horizontalPlaneComputer.onUpdate(acc);
            EmptyResult emptyResult = EmptyResult.INSTANCE;
        }
        final Vector3 filtered = horizontalPlaneComputer.filter(acc.getAcceleration().scale(g));
        // A null filter result drops the sample and emits no event.
        final Vector3 acceleration = filtered == null ? null : horizontalPlaneComputer.transform(filtered);

        if (acceleration != null) {
            addCallback(new AccelerationEvent(new AccelerationSample(acc.getTimestamp(), acceleration, horizontalPlaneComputer.getValue())));
        }
    }

    /**
     * Dispatches the transform to the handlers registered on the given feed.
     */
    public static final void emit(final MotionSensorFeed $this, final Transform transform) {
        $this.addCallback(transform);
    }

}
