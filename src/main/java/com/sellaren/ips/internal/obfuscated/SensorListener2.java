/*
 * Receives forklift still-measure summaries and sensor measurements through two overloaded update
 * methods.
 */
package com.sellaren.ips.internal.obfuscated;

public interface SensorListener2 {

    void update(ForkliftStillMeasureSummary stillMeasure);

    void update(SensorMeasurement measurement);

}
