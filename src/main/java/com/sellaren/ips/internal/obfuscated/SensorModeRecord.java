package com.sellaren.ips.internal.obfuscated;

/**
 * A state record (sensor mode, scan start, filter state, map switch, ...) that the data logger
 * writes as it is.
 */
public interface SensorModeRecord {
}
