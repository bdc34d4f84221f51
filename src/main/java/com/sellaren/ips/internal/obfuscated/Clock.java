package com.sellaren.ips.internal.obfuscated;

/**
 * AbstractNavFilterPositioningEngine's feed of the forklift motion data: it takes the BLE scans, the per-map
 * controller's output and the motion sensor samples, and keeps the BeaconDataSource listeners that
 * the forklift elements go to. Nothing in the SDK registers such a listener or joins the forklift
 * model here, so the sources take their events and pass nothing on.
 */
public final class Clock implements MapDataProvider {
    private final TimeProvider timeProvider;
    private final ListenerSet<BeaconDataSource> listeners = new ListenerSet<>();
    private final MapControllerListener beaconSource = (location, posStdDev, status, navFilterStatus, availability, heading,
            motionType, locationSource, variability) -> { };
    private final SampleListener radioStore = bleScan -> { };
    private final SensorStateListener trackingSource = new SensorStateListener() {
        @Override
        public void onGyro(GyroMeasurement gyro) {
        }

        @Override
        public void onAcceleration(AccelerometerData acc) {
        }

        @Override
        public void onMotionSensorState(MotionSensorState motionSensorState) {
        }

        @Override
        public void onMagnetometer(SharedRegistry mag) {
        }

        @Override
        public void onPressure(TimedMotionSample pressure) {
        }

        @Override
        public void onSensorReset() {
        }
    };

    public Clock(TimeProvider timeProvider) {
        Preconditions.checkNotNullParameter(timeProvider, "timeProvider");
        this.timeProvider = timeProvider;
    }

    @Override
    public MapControllerListener getBeaconSource() {
        return beaconSource;
    }

    @Override
    public SensorStateListener getTrackingSource() {
        return trackingSource;
    }

    @Override
    public SampleListener getRadioStore() {
        return radioStore;
    }

    @Override
    public void addListener(BeaconDataSource listener) {
        listeners.subscribe(listener);
    }

    @Override
    public Disposable removeListener(BeaconDataSource listener) {
        listeners.remove(listener);
        return () -> { };
    }
}
