package com.sellaren.ips.internal.obfuscated;

/**
 * How often BLE scans are reported: MAX reports most often, LOW least; UNDEFINED scans as MAX.
 */
public enum ReportingFrequency {
    UNDEFINED,
    MAX,
    HIGH,
    MEDIUM,
    LOW
}
