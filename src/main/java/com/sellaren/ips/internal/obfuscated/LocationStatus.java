package com.sellaren.ips.internal.obfuscated;

/**
 * How far the positioning filter trusts its current location; written to and read from logs by
 * name.
 */
public enum LocationStatus {
    CONFIRMED,
    UNCONFIRMED,
    UNDECIDED,
    NO_LOCATION_AVAILABLE
}
