/*
 * A scripted mock event that carries one LocationAvailability value. The delay goes to the
 * MockPositioningEvent base and the availability is stored as given.
 */
package com.sellaren.ips.mocking;

import androidx.annotation.NonNull;
import com.sellaren.ips.LocationAvailability;

public final class MockLocationAvailabilityEvent extends MockPositioningEvent {
    @NonNull
    private final LocationAvailability locationAvailability;

    public MockLocationAvailabilityEvent(@NonNull LocationAvailability locationAvailability, long delayMs) {
        super(delayMs);
        this.locationAvailability = locationAvailability;
    }

    @NonNull
    public LocationAvailability getLocationAvailability() {
        return locationAvailability;
    }
}
