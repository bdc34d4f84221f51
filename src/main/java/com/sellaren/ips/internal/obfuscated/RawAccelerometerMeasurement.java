package com.sellaren.ips.internal.obfuscated;

/**
 * An accelerometer sample as the sensor gave it (m/s^2), before calibration.
 */
public interface RawAccelerometerMeasurement {
    /** The sample in g units. */
    AccelerometerData toAccelerometerData();
}
