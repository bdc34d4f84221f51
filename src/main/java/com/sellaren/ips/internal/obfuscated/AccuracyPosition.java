/*
 * A timed sensor sample that also carries a pressure reading in millibars.
 */
package com.sellaren.ips.internal.obfuscated;

public interface AccuracyPosition extends TimedSensorSample {
    double getPressureMbar();
}
