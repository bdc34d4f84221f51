package com.sellaren.ips;

/**
 * Whether locations are being produced.
 */
public enum LocationAvailability {
    Available,
    NotAvailable
}
