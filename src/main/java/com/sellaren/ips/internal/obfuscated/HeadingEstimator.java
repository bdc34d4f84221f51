package com.sellaren.ips.internal.obfuscated;

/**
 * Estimates the device heading from the motion sensors; listeners receive each new heading.
 */
public interface HeadingEstimator {
    void onGyroscope(GyroMeasurement gyro);

    void onAccelerometer(AccelerometerData acc);

    void onMotionState(MotionSensorState motionSensorState);

    void onHeading(SharedRegistry headingMeasurement);

    void setBaseLocation(SLCoordinate2D locForDeclination);

    void reset();

    Disposable addListener(DoubleValueListener listener);

    Disposable subscribe(DoubleValueListener listener);

    void removeListener(DoubleValueListener listener);
}
