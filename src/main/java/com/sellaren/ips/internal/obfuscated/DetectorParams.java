/*
 * Joins MeasurementSample and MotionSample into one type without adding members of its own.
 */
package com.sellaren.ips.internal.obfuscated;

public interface DetectorParams extends MeasurementSample, MotionSample {

}
