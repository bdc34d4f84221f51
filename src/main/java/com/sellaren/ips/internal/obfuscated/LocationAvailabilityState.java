package com.sellaren.ips.internal.obfuscated;

/**
 * The location availability as the data log records it (AndroidSdkLocationAvailabilityRecord).
 */
public enum LocationAvailabilityState {
    Available,
    NotAvailable
}
