package com.sellaren.ips.internal.obfuscated;

/**
 * A calibrated gyroscope sample: turn rates about the device's three axes.
 */
public interface GyroMeasurement extends ScalarInput {
}
