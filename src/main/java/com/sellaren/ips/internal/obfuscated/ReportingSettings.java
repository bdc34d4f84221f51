package com.sellaren.ips.internal.obfuscated;

/**
 * How long (seconds) after the location was last available BLE reports stay frequent.
 */
public interface ReportingSettings {
    double getLocationAvailabilityTimeout();
}
