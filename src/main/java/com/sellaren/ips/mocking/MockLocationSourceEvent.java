/*
 * Pairs a LocationSource with the replay delay from MockPositioningEvent; the reference is stored
 * as passed, and @NonNull is only an annotation, so nothing here rejects a null.
 */
package com.sellaren.ips.mocking;

import androidx.annotation.NonNull;
import com.sellaren.ips.LocationSource;

public final class MockLocationSourceEvent extends MockPositioningEvent {
    @NonNull
    private final LocationSource locationSource;

    public MockLocationSourceEvent(@NonNull LocationSource locationSource, long delayMs) {
        super(delayMs);
        this.locationSource = locationSource;
    }

    @NonNull
    public LocationSource getLocationSource() {
        return locationSource;
    }
}
