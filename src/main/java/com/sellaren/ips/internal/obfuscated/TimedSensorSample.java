package com.sellaren.ips.internal.obfuscated;

/**
 * A sensor sample with the time (sensor clock, ns) it was taken.
 */
public interface TimedSensorSample {
    long getTimeInNanos();
}
