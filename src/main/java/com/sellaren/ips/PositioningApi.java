package com.sellaren.ips;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Positioning: listeners for locations, headings, sources and availability, and the last of each.
 */
public interface PositioningApi {
    /**
     * Registers a {@link Listener}.
     * @return a Subscription object helping to unregister the listener.
     */
    @NonNull
    Subscription addListener(@NonNull Listener listener);

    @Nullable
    Location getLastLocation();

    @Nullable
    Heading getLastHeading();

    @Nullable
    LocationAvailability getLastLocationAvailability();

    /**
     * Every callback is a no-op by default, so subclasses override only the events they need.
     */
    abstract class Listener {
        public void onLocationUpdated(@NonNull Location location) {
        }

        public void onHeadingUpdated(@NonNull Heading heading) {
        }

        public void onLocationSourceUpdated(@NonNull LocationSource locationSource) {
        }

        public void onLocationAvailabilityUpdated(@NonNull LocationAvailability locationAvailability) {
        }
    }
}
