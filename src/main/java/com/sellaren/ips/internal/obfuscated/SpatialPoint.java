/*
 * Accelerometer sample holding a timestamp and x, y, z values through MotionMeasurementBase.
 */
package com.sellaren.ips.internal.obfuscated;

public final class SpatialPoint extends MotionMeasurementBase implements AccelerometerData {
    public SpatialPoint(long time, double x, double y, double z) {
        super(time, x, y, z);
    }
}
