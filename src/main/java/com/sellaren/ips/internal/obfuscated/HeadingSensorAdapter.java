/*
 * Routes heading-related events to two collaborators. Motion state, magnetometer, accelerometer
 * and gyroscope readings, and sensor resets, go to the heading estimator. Motion headings,
 * navigation-filter headings and location availability go to the heading switcher. A location
 * update passes on only its availability state. Timestamped heading values and pressure updates
 * are ignored. Nav-filter resets, speed, settings and motion type are handed to the
 * MapControllerListener.Defaults helpers.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Forwards heading-related input to a heading switcher and a motion sensor heading estimator.
 */
public final class HeadingSensorAdapter implements MapControllerListener, SensorStateListener, DoubleValueListener {
    private final HeadingSwitcher headingSwitcher;
    private final HeadingEstimator motionSensorHeadingEstimator;

    /**
     * Create a heading sensor adapter with a heading switcher.
     * <p>
     * @param headingSwitcher is a heading switcher.
     * @param motionSensorHeadingEstimator is a heading estimator fed with motion sensor data.
     */
    public HeadingSensorAdapter(HeadingSwitcher headingSwitcher, HeadingEstimator motionSensorHeadingEstimator) {
        Preconditions.checkParameterNotNull(headingSwitcher, "headingSwitcher");
        Preconditions.checkParameterNotNull(motionSensorHeadingEstimator, "motionSensorHeadingEstimator");

        this.headingSwitcher = headingSwitcher;
        this.motionSensorHeadingEstimator = motionSensorHeadingEstimator;
    }

    @Override
    public void onValue(double value) {
        // The single-argument value callback is the one treated as a motion heading; the
        // three-argument overload below is ignored.
        headingSwitcher.onMotionHeading(value);
    }

    @Override
    public void onValue(long timestamp, double heading, double accuracy) {
        // Intentionally ignored.
    }

    @Override
    public void onLocation(LocationFix location, double accuracy, LocationStatus status, SourceType navFilterStatus, AvailabilityState locationAvailability, double heading, MovementType motionType, LocationSourceType locationSource, SteadyState positionVariabilityState) {
        // Each reference argument is checked for null, including ones this method never reads; the
        // primitive heading and accuracy need no check.
        Preconditions.checkParameterNotNull(location, "location");
        Preconditions.checkParameterNotNull(status, "status");
        Preconditions.checkParameterNotNull(navFilterStatus, "navFilterStatus");
        Preconditions.checkParameterNotNull(locationAvailability, "locationAvailability");
        Preconditions.checkParameterNotNull(motionType, "motionType");
        Preconditions.checkParameterNotNull(locationSource, "locationSource");
        Preconditions.checkParameterNotNull(positionVariabilityState, "positionVariabilityState");

        // Only the availability state reaches the switcher; the fix, its accuracy and its heading
        // are not forwarded.
        headingSwitcher.onAvailabilityChanged(locationAvailability);
    }

    @Override
    public void onPressure(TimedMotionSample update) {
        // Not handled by this adapter.
    }

    @Override
    public void onNavFilterReset() {
        // Uses the listener's default handling; neither the switcher nor the estimator is reset
        // here.
        MapControllerListener.Defaults.applyDefaults(this);
    }

    @Override
    public void onSpeed(double value) {
        MapControllerListener.Defaults.applyDefaults(this, value);
    }

    @Override
    public void onSettings(AllSettings settings) {
        MapControllerListener.Defaults.applySettings(this, settings);
    }

    @Override
    public void onMotionSensorState(MotionSensorState motionSensorState) {
        // Unlike the callbacks routed to the defaults, each sensor callback rejects null before
        // forwarding to the estimator.
        Preconditions.checkParameterNotNull(motionSensorState, "motionSensorState");

        motionSensorHeadingEstimator.onMotionState(motionSensorState);
    }

    @Override
    public void onMagnetometer(SharedRegistry mag) {
        Preconditions.checkParameterNotNull(mag, "mag");

        motionSensorHeadingEstimator.onHeading(mag);
    }

    @Override
    public void onAcceleration(AccelerometerData acc) {
        Preconditions.checkParameterNotNull(acc, "acc");

        motionSensorHeadingEstimator.onAccelerometer(acc);
    }

    @Override
    public void onGyro(GyroMeasurement gyro) {
        Preconditions.checkParameterNotNull(gyro, "gyro");

        motionSensorHeadingEstimator.onGyroscope(gyro);
    }

    @Override
    public void onMotionType(MovementType movementType) {
        MapControllerListener.Defaults.applyMotionType(this, movementType);
    }

    @Override
    public void onNavFilterHeadingEstimate(NavFilterHeadingEstimate navFilterHeadingEstimate) {
        Preconditions.checkParameterNotNull(navFilterHeadingEstimate, "navFilterHeadingEstimate");

        headingSwitcher.onNavFilterHeading(navFilterHeadingEstimate);
    }

    @Override
    public void onSensorReset() {
        // Resets only the estimator; the switcher keeps its state.
        motionSensorHeadingEstimator.reset();
    }
}
