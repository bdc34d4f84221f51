/*
 * Holds one timestamped three-axis reading, typed as a GyroMeasurement, with all storage in
 * MotionMeasurementBase.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * Timestamped measurement with three axis values.
 */
public final class CalibratedGyroMeasurement extends MotionMeasurementBase implements GyroMeasurement {
    public CalibratedGyroMeasurement(long timeWhen, double x, double y, double z) {
        super(timeWhen, x, y, z);
    }
}
