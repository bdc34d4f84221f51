package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationAvailability;

/**
 * Computes a zone's state from detection data, location availability and the zone itself.
 */
public interface ZoneStateCalculator {
    ZoneState calculate(ZoneDetectionData data, LocationAvailability availability, ZoneInternal zone);
}
