/*
 * A scripted mock event that carries one Location. The delay goes to the MockPositioningEvent base
 * and the location is stored as given, since @NonNull is not enforced here.
 */
package com.sellaren.ips.mocking;

import androidx.annotation.NonNull;
import com.sellaren.ips.Location;

public final class MockLocationEvent extends MockPositioningEvent {
    @NonNull
    private final Location location;

    public MockLocationEvent(@NonNull Location location, long delayMs) {
        super(delayMs);
        this.location = location;
    }

    @NonNull
    public Location getLocation() {
        return location;
    }
}
