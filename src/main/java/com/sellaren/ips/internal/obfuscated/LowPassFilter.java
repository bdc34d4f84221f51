package com.sellaren.ips.internal.obfuscated;

/**
 * Stateful filter: readiness and convergence are reported by separate queries.
 */
public interface LowPassFilter
{
    Vector3 filter(ScalarInput time);

    Vector3 filter(Vector3 accelerometerData);

    Double filterGyro(GyroMeasurement measurement);

    void update(AccelerometerData accelerometerData);

    boolean isReady();

    boolean isConverged();

    void clear();
}
