/*
 * Motion filter contract: update takes accelerometer samples, and the other methods predict
 * motion, rotate vectors, read gyro rates, report readiness and reset.
 */
package com.sellaren.ips.internal.obfuscated;

public interface LowPassFilter
{
    Vector3 predictMotion(ScalarInput time);

    Vector3 rotate(Vector3 accelerometerData);

    Double getGyroRate(GyroMeasurement measurement);

    void update(AccelerometerData accelerometerData);

    boolean isInitialized();

    boolean isSettled();

    void clear();
}
