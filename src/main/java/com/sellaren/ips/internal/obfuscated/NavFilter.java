package com.sellaren.ips.internal.obfuscated;

/**
 * A navigation filter: takes the sensor, scan and location inputs of one map and reports
 * positions, motion types and heading estimates to its listener.
 */
public interface NavFilter {
    void onStepCount(NativeStepCount nativeStepCount);

    void onSensorSample(long mobileElapsedTime, double latitude, double longitude);

    void onAccelerometer(AccelerometerData acc);

    void onPressure(TimedMotionSample pressure);

    void onMotionState(MotionSensorState motionSensorState);

    void onAppState(ApplicationState applicationState);

    void onBleScan(BleScan bleScan);

    void onParticleSet(ParticleSetApi particles);

    void onDistance(double distance);

    ParticleSetApi getParticleSet();

    void setListener(NavFilterCallback listener);
}
