/*
 * Read-only measurement sample that adds distance, signal and step values, a validity flag and two
 * feature switches to Measurements.
 */
package com.sellaren.ips.internal.obfuscated;

public interface MeasurementSample extends Measurements {
    double getDistance();

    boolean isValid3();

    double getRssi();

    double getStepLength();

    boolean isSpeedScalingEnabled();

    boolean isStepDetectionEnabled();
}
