package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationAvailability;

/**
 * A positioning source that can be shut down and reports the last location availability it
 * dispatched.
 */
public interface Lifecycle2 {
    void terminate();

    LocationAvailability getLastLocationAvailability();
}
