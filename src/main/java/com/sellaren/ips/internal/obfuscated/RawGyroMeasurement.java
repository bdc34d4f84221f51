package com.sellaren.ips.internal.obfuscated;

/**
 * A gyroscope sample as the sensor gave it, before calibration.
 */
public interface RawGyroMeasurement extends ScalarInput {
    long getTimeInNanos();
}
